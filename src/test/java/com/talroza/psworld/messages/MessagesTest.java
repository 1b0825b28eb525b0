/*
 * Tests of message read state as seen on the home screen, in the messages list and after a reload.
 * The first test keeps the home and list activities alive through ActivityController. This lets it
 * pause and resume them after a message is opened and check that both update their counts and
 * markers on resume. The second test opens every stub message, then reloads and checks that the
 * read flags are kept.
 */
package com.talroza.psworld.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talroza.psworld.AppTest;
import com.talroza.psworld.PSWorldActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.service.ServiceProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessagesTest extends AppTest {

	@Test
	public void openingAMessageShowsItAndMarksItRead() throws Exception {
		ActivityController<PSWorldActivity> homeController = Robolectric.buildActivity(PSWorldActivity.class).setup();
		// The unread count depends on a refresh, so the home text is read only after
		// waitForRefresh returns.
		waitForRefresh(homeController.get());
		View home = homeController.get().getWindow().getDecorView();
		assertEquals("3 New Messages!", text(home, R.id.messages_unread_text));

		ActivityController<MessagesListActivity> listController = Robolectric.buildActivity(MessagesListActivity.class).setup();
		ListView list = listController.get().getListView();
		// A visible marker means unread; row 1 is the message opened below.
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.message_read_view).getVisibility());
		shadowOf(list).performItemClick(1);
		MessageActivity message = follow(listController.get(), MessageActivity.class);
		assertEquals("Room change", text(message.getWindow().getDecorView(), R.id.message_title_text));
		assertEquals("Layer Masks Demystified moves to Room 210.", text(message.getWindow().getDecorView(), R.id.message_text));

		// The marker is expected to change only after a pause and resume, when the list shows the
		// messages' current read state.
		listController.pause().resume();
		assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.message_read_view).getVisibility());
		homeController.pause().resume();
		// One of the three unread messages is now read, so the count drops from 3 to 2.
		assertEquals("2 New Messages!", text(home, R.id.messages_unread_text));
	}

	@Test
	public void readStateSurvivesReloadingTheMessages() {
		// Just opening each message's page is enough to mark it read; no list click is involved.
		for (String id : new String[] { "31", "32", "33" }) {
			start(MessageActivity.class, new Intent().putExtra("message.index", id));
		}
		// refresh(false) reloads the messages; an unread count still at 0 shows the read flags
		// survived the reload.
		ServiceProvider.refresh(false);
		assertEquals(0, ServiceProvider.getNumUnreadMessages());
		assertTrue(ServiceProvider.getMessage("33").getRead());
	}
}
