/*
 * Tests of the instructor list and page, including recovery from an offline start. The list is
 * sectioned by first letter, so its positions mix header rows and instructor rows. The page test
 * follows the classes button into the class list and compares the titles returned by
 * ClassesTest.sections. The offline test clears the cached list and makes the stub server
 * unreachable, so the first screen has nothing to show. A later forced refresh must then rebuild
 * the list for the next screen.
 */
package com.talroza.psworld.instructors;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.talroza.psworld.AppTest;
import com.talroza.psworld.R;
import com.talroza.psworld.classes.ClassesListActivity;
import com.talroza.psworld.classes.ClassesTest;
import com.talroza.psworld.service.ServiceProvider;
import com.talroza.psworld.stubs.StubServer;
import com.talroza.psworld.util.Cache;

import java.util.List;

import org.junit.Test;

public class InstructorsTest extends AppTest {

	@Test
	public void listIsSectionedByLetterAndOpensTheInstructor() {
		InstructorsListActivity instructors = start(InstructorsListActivity.class, new Intent());
		ListView list = instructors.getListView();
		// Eight rows include the letter headers; position 0 is header 'A' and the last instructor
		// sits at position 7.
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("A", text(list.getAdapter().getView(0, null, list), R.id.section_title_text));
		assertEquals("Dan Drake", text(list.getAdapter().getView(7, null, list), R.id.instructor_name_text));

		list.getAdapter().getView(3, null, list).performClick();
		// The index travels as a String extra, the same form the page is started with in the next
		// test.
		assertEquals("12", follow(instructors, InstructorActivity.class).getIntent().getStringExtra("instructor.index"));
	}

	@Test
	public void instructorShowsPhotoDetailsAndClasses() throws Exception {
		final InstructorActivity page = start(InstructorActivity.class, new Intent().putExtra("instructor.index", "11"));
		assertEquals("Ann Archer", text(page.getWindow().getDecorView(), R.id.instructor_name_text));
		assertEquals("Photoshop Instructor", text(page.getWindow().getDecorView(), R.id.instructor_description_text));
		assertEquals("Ann has taught retouching and compositing for fifteen years.",
				text(page.getWindow().getDecorView(), R.id.instructor_bio_text));
		// The photo loads asynchronously, so the test polls until the image view has a drawable.
		waitUntil(() -> ((ImageView) page.findViewById(R.id.instructor_image_view)).getDrawable() != null);

		page.findViewById(R.id.instructor_classes_button).performClick();
		List<String> rows = ClassesTest.sections(follow(page, ClassesListActivity.class));
		// The first entry is a date section title and the rest are the titles of the classes
		// listed under it.
		assertEquals(List.of("Wednesday, March 30, 2033 PDT", "Opening Ceremony & Keynote", "Layer Masks Demystified",
				"3D Type Effects"), rows);
	}

	@Test
	public void theListIsBuiltAgainWhenARefreshFollowsAnOfflineStart() {
		// Storing null for the list's URL keeps a cached copy from filling the list while the
		// server is down.
		Cache.cacheString(System.getProperty("psworld.api.url") + "/instructors/all", null);
		StubServer.setAvailable(false);
		ServiceProvider.refresh(true);
		InstructorsListActivity offline = start(InstructorsListActivity.class, new Intent());
		StubServer.setAvailable(true);
		// The server is back before this assert, yet the screen already built stays empty: it does
		// not refetch on its own.
		assertEquals(0, offline.getListView().getAdapter().getCount());

		// A forced refresh after the server returns must rebuild the list, so a newly started
		// screen shows all eight rows.
		ServiceProvider.refresh(true);
		assertEquals(8, start(InstructorsListActivity.class, new Intent()).getListView().getAdapter().getCount());
	}

	@Test
	public void unknownInstructorShowsTheDefaultInstructor() {
		InstructorActivity page = start(InstructorActivity.class, new Intent().putExtra("instructor.index", "404"));
		// An index with no instructor still opens the page, showing an empty name.
		assertEquals("", text(page.getWindow().getDecorView(), R.id.instructor_name_text));
	}
}
