/*
 * Tests of the combined search screen, whose list mixes classes, instructors and exhibitors, each
 * row opening its own kind of page. The test narrows the list with typed text and checks that
 * matching ignores case. It clicks a result and checks which screen opens with which index.
 * Finally it clears the text to get the full list back. One list view is reused throughout, so
 * each assertion reads the adapter after the latest search click.
 */
package com.talroza.psworld.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.talroza.psworld.AppTest;
import com.talroza.psworld.R;
import com.talroza.psworld.classes.ClassActivity;
import com.talroza.psworld.exhibitors.ExhibitorActivity;
import com.talroza.psworld.instructors.InstructorActivity;

import org.junit.Test;

public class SearchTest extends AppTest {

	@Test
	public void searchListsEverythingAndNarrowsByNameIgnoringCase() {
		SearchListActivity search = start(SearchListActivity.class, new Intent());
		ListView list = search.getListView();
		// With no text all 16 entries show: classes from position 0, instructors from position 9
		// and an exhibitor last.
		assertEquals(16, list.getAdapter().getCount());
		assertEquals("Layer Masks Demystified", name(list, 0));
		assertEquals("Ann Archer", name(list, 9));
		assertEquals("Zed Frames", name(list, 15));

		((EditText) search.findViewById(R.id.search_text)).setText("LIGHT");
		search.findViewById(R.id.search_button).performClick();
		// Upper-case 'LIGHT' matches two names, proving the match ignores case.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Lightroom Workflow", name(list, 1));
		shadowOf(list).performItemClick(1);
		assertEquals("104", follow(search, ClassActivity.class).getIntent().getStringExtra("class.index"));

		((EditText) search.findViewById(R.id.search_text)).setText("dra");
		search.findViewById(R.id.search_button).performClick();
		// The same list now opens an instructor page, so a row's target depends on its entry's
		// type, not its position.
		assertEquals("Dan Drake", name(list, 0));
		shadowOf(list).performItemClick(0);
		assertEquals("14", follow(search, InstructorActivity.class).getIntent().getStringExtra("instructor.index"));
		((EditText) search.findViewById(R.id.search_text)).setText("Zed");
		search.findViewById(R.id.search_button).performClick();
		shadowOf(list).performItemClick(0);
		assertEquals("23", follow(search, ExhibitorActivity.class).getIntent().getStringExtra("exhibitor.index"));

		((EditText) search.findViewById(R.id.search_text)).setText("");
		search.findViewById(R.id.search_button).performClick();
		// Empty text brings back all 16 entries rather than matching none.
		assertEquals(16, list.getAdapter().getCount());
	}

	/**
	 * Reads the name shown in the row the adapter builds at the given position.
	 */
	private static String name(ListView list, int position) {
		return text(list.getAdapter().getView(position, null, list), R.id.searchable_name_text);
	}
}
