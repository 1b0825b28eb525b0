/*
 * Covers the home screen against the stub servers: its countdown cards and unread count, a refresh
 * that bypasses the cache, and a failed download that keeps cached data. It also covers a
 * "content"-wrapped JSON body, the springboard buttons and the compose dialog. Some tests switch
 * the stub server off, and the @After method turns it back on.
 */
package com.talroza.psworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.talroza.psworld.classes.ClassesListActivity;
import com.talroza.psworld.classes.SchedulesListActivity;
import com.talroza.psworld.connect.ConnectActivity;
import com.talroza.psworld.connect.facebook.FacebookActivity;
import com.talroza.psworld.data.PSWorldClass;
import com.talroza.psworld.exhibitors.ExhibitorsListActivity;
import com.talroza.psworld.instructors.InstructorsListActivity;
import com.talroza.psworld.messages.MessagesListActivity;
import com.talroza.psworld.news.NewsListActivity;
import com.talroza.psworld.search.SearchListActivity;
import com.talroza.psworld.service.ServiceProvider;
import com.talroza.psworld.settings.SettingsActivity;
import com.talroza.psworld.stubs.StubServer;
import com.talroza.psworld.util.Cache;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

	/**
	 * Runs after every test, so a test that took the server down cannot make later tests fail.
	 */
	@After
	public void serverBack() {
		StubServer.setAvailable(true);
	}

	@Test
	public void homeShowsNextClassesOfMyScheduleAndUnreadMessages() throws Exception {
		PSWorldActivity home = startHome();

		ViewGroup cards = (ViewGroup) home.findViewById(R.id.notification_layout);
		// Two countdown cards, the next classes of My Schedule in the stub data, ordered by start
		// time.
		assertEquals(2, cards.getChildCount());
		assertEquals("Opening Ceremony & Keynote", text(cards.getChildAt(0), R.id.notification_countdown_title));
		assertEquals("Expo Hall", text(cards.getChildAt(0), R.id.notification_countdown_location));
		assertEquals("Midnight Madness", text(cards.getChildAt(1), R.id.notification_countdown_title));
		// The unread count comes from the stub messages, none of which are read yet.
		assertEquals("3 New Messages!", text(home.findViewById(android.R.id.content), R.id.messages_unread_text));
		assertTrue(text(home.findViewById(android.R.id.content), R.id.messages_updated_text).startsWith("Updated: "));
	}

	@Test
	public void refreshDownloadsAgainBypassingTheCache() throws Exception {
		PSWorldActivity home = startHome();
		// Cache entries are keyed by the full request URL, which is built from the psworld.api.url
		// system property.
		String url = System.getProperty("psworld.api.url") + "/schedules/all";
		// A stale cached schedule: if the refresh read the cache, the first schedule would be
		// named "Stale".
		Cache.cacheString(url, "[{\"id\": \"9\", \"name\": \"Stale\"}]");

		home.findViewById(R.id.button_refresh).performClick();
		waitForRefresh(home);

		assertEquals("PSWorld Classes", ServiceProvider.getSchedules().get(0).getName());
		// The download also overwrites the cached copy with the server's content.
		assertTrue(Cache.getCachedString(url).contains("Conference Events"));
	}

	@Test
	public void aFailedDownloadKeepsTheCachedCopy() throws Exception {
		startHome();
		// Keeps a reference to the loaded list object, to see whether a failed refresh empties it.
		List<PSWorldClass> classes = ServiceProvider.getClasses();
		// From here on, downloads fail until serverBack runs.
		StubServer.setAvailable(false);

		ServiceProvider.refresh(false);

		// The same list, checked before any lazy reload could refill it.
		assertEquals(9, classes.size());
		// A new home screen, started with the server down, still shows both cards from the cached
		// data.
		assertEquals(2, startHome().<ViewGroup>findViewById(R.id.notification_layout).getChildCount());
	}

	@Test
	public void aBodyWrappedInContentIsRead() {
		String url = System.getProperty("psworld.api.url") + "/locations/all";
		// Location data wrapped in a "content" object instead of a bare array.
		Cache.cacheString(url, "{\"content\": [{\"id\": \"7\", \"name\": \"Ballroom\", \"mapImage\": \"\", \"x\": \"1\", \"y\": \"2\"}]}");

		ServiceProvider.refresh(true);

		// Location "7" must be found by its ID after the refresh.
		assertEquals("Ballroom", ServiceProvider.getLocation("7").getName());
	}

	@Test
	public void springboardButtonsOpenTheirScreens() throws Exception {
		PSWorldActivity home = startHome();
		// Paired by index: button i must start screens[i]. The classes button opens the schedules
		// list, and My Schedule opens the classes list.
		int[] buttons = { R.id.button_classes, R.id.button_instructors, R.id.button_exhibitors, R.id.button_connect,
				R.id.button_news, R.id.button_search, R.id.button_settings, R.id.button_messages, R.id.button_myschedules };
		Class<?>[] screens = { SchedulesListActivity.class, InstructorsListActivity.class, ExhibitorsListActivity.class,
				ConnectActivity.class, NewsListActivity.class, SearchListActivity.class, SettingsActivity.class,
				MessagesListActivity.class, ClassesListActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the one
			// its own click started.
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
		home.findViewById(R.id.button_bump).performClick();
		// The bump button starts nothing; it only shows this toast.
		assertEquals("This button is not supported yet.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void composeOffersFacebookOrEmail() throws Exception {
		PSWorldActivity home = startHome();

		home.findViewById(R.id.button_compose).performClick();
		// Item 0 of the compose dialog is the Facebook update.
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Update Facebook", dialog.getItems()[0].toString());
		dialog.clickOnItem(0);
		assertEquals(FacebookActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// Compose is clicked again to get a fresh dialog for the second choice.
		home.findViewById(R.id.button_compose).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The email choice goes through a chooser, so its action is checked rather than a
		// component.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
	}

}
