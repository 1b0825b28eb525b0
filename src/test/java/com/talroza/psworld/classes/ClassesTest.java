/*
 * Covers the class screens against the stub data: the schedules list, the four filter orderings,
 * My Schedule with empty timeslots and backup picks, the class detail page and its links, and
 * adding and removing classes. ServiceProvider.refresh(true) stands for an app restart, so
 * persistence checks refresh and then read again. The sections helper flattens each list into its
 * visible texts, so whole orderings can be compared at once.
 */
package com.talroza.psworld.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talroza.psworld.AppTest;
import com.talroza.psworld.R;
import com.talroza.psworld.connect.facebook.FacebookActivity;
import com.talroza.psworld.data.PSWorldClass;
import com.talroza.psworld.map.MapActivity;
import com.talroza.psworld.service.ServiceProvider;
import com.talroza.psworld.util.Cache;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ClassesTest extends AppTest {

	@Test
	public void schedulesListRowZeroOpensFiltersOthersTheirClasses() {
		// An empty intent is enough; the list comes from ServiceProvider.
		SchedulesListActivity schedules = start(SchedulesListActivity.class, new Intent());
		ListView list = schedules.getListView();
		// The stub data has three schedules.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Expo Classes", text(list.getAdapter().getView(1, null, list), R.id.schedule_name_text));

		// Row 0 opens the filters screen; every other row opens its own schedule's classes.
		shadowOf(list).performItemClick(0);
		follow(schedules, ClassFiltersActivity.class);
		shadowOf(list).performItemClick(1);
		ClassesListActivity expo = follow(schedules, ClassesListActivity.class);
		// The expo schedule holds a single class under one date header.
		assertEquals(sections(expo), List.of("Wednesday, March 30, 2033 PDT", "Expo Floor Printing Demo"));
	}

	@Test
	public void filtersSectionTheFirstScheduleByEachFilter() {
		ClassFiltersActivity filters = start(ClassFiltersActivity.class, new Intent());

		// Date-and-time sections are days, with that day's classes in start order beneath them.
		filters.findViewById(R.id.classes_date_and_time).performClick();
		assertEquals(List.of("Tuesday, March 29, 2033 PDT", "Camera Basics Workshop", "Wednesday, March 30, 2033 PDT",
				"Layer Masks Demystified", "Portrait Lighting on Location", "3D Type Effects", "Thursday, March 31, 2033 PDT",
				"Lightroom Workflow", "Friday, April 01, 2033 PDT", "Compositing Techniques"),
				sections(follow(filters, ClassesListActivity.class)));

		filters.findViewById(R.id.classes_class_name).performClick();
		// Names starting with a digit go under "#", which sorts before the letters, so "3D Type
		// Effects" comes first. Only the first five rows are compared.
		List<String> byName = sections(follow(filters, ClassesListActivity.class));
		assertEquals(List.of("#", "3D Type Effects", "C", "Camera Basics Workshop", "Compositing Techniques"), byName.subList(0, 5));

		filters.findViewById(R.id.classes_session_track).performClick();
		List<String> byTrack = sections(follow(filters, ClassesListActivity.class));
		// Sections are track names; only the first four rows are compared.
		assertEquals(List.of("Lighting", "Portrait Lighting on Location", "Lightroom", "Lightroom Workflow"), byTrack.subList(0, 4));

		filters.findViewById(R.id.classes_instructor).performClick();
		List<String> byInstructor = sections(follow(filters, ClassesListActivity.class));
		// An instructor's section lists each of their classes, so a class with two instructors can
		// appear under both.
		assertEquals(List.of("Ann Archer", "3D Type Effects", "Layer Masks Demystified", "Ben Brooks"), byInstructor.subList(0, 4));
	}

	@Test
	public void tappingAClassOpensItAndAnEmptyTimeslotListsItsClasses() {
		// My Schedule is opened through the same ClassesListActivity, with the keys built in
		// mySchedule().
		ClassesListActivity mine = start(ClassesListActivity.class, mySchedule());
		ListView list = mine.getListView();
		List<String> rows = sections(mine);
		assertTrue(rows.contains("Opening Ceremony & Keynote"));
		// The empty 10:00AM slot of March 30 holds two classes.
		int empty = rows.indexOf("10:00AM PDT");
		// getView with a null view builds a fresh row, complete with the click listener of that
		// position.
		list.getAdapter().getView(empty, null, list).performClick();
		assertEquals(List.of("Wednesday, March 30, 2033 PDT", "Layer Masks Demystified", "Portrait Lighting on Location"),
				sections(follow(mine, ClassesListActivity.class)));

		// A class row opens the class's detail page instead of a list.
		list.getAdapter().getView(rows.indexOf("Opening Ceremony & Keynote"), null, list).performClick();
		assertEquals("Opening Ceremony & Keynote", text(follow(mine, ClassActivity.class).getWindow().getDecorView(), R.id.class_title_text));
	}

	@Test
	public void mySchedulePlacesPicksInTimeslotsAndMarksBackups() {
		// Both picks share the 10:00AM slot of March 30. Class 101 is "Layer Masks Demystified"
		// and class 102 is "Portrait Lighting on Location".
		ServiceProvider.addClassToMySchedule(ServiceProvider.getClass("101"));
		ServiceProvider.addClassToMySchedule(ServiceProvider.getClass("102"));

		ClassesListActivity mine = start(ClassesListActivity.class, mySchedule());
		List<String> rows = sections(mine);
		ListView list = mine.getListView();
		View first = list.getAdapter().getView(rows.indexOf("Layer Masks Demystified"), null, list);
		View second = list.getAdapter().getView(rows.indexOf("Portrait Lighting on Location"), null, list);
		// The first pick is the primary; the second, in the same slot, carries the backup marker.
		assertEquals(View.GONE, first.findViewById(R.id.classes_backup).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.classes_backup).getVisibility());
		// Several instructors are joined with " & ".
		assertEquals("Ben Brooks & Cara Cole", text(second, R.id.class_instructor_text));
		// The My Schedule button is hidden on My Schedule itself.
		assertEquals(View.GONE, mine.findViewById(R.id.myschedule_button).getVisibility());

		// A restart keeps the first pick as the primary.
		ServiceProvider.refresh(true);
		// The schedule is read once after the refresh, before the backup flags of 101 and 102 are
		// checked.
		ServiceProvider.getMySchedule().getClasses();
		assertFalse(ServiceProvider.getClass("101").getIsBackUp());
		assertTrue(ServiceProvider.getClass("102").getIsBackUp());
	}

	@Test
	public void myScheduleIsKeptWhenAScheduleFailsToParse() {
		// The second schedule entry has only an ID. After the refresh, adding class 104 to My
		// Schedule must still succeed.
		Cache.cacheString(System.getProperty("psworld.api.url") + "/schedules/all", "[{\"id\": \"1\", \"name\": \"PSWorld Classes\"}, {\"id\": \"2\"}]");
		ServiceProvider.refresh(true);

		ServiceProvider.addClassToMySchedule(ServiceProvider.getClass("104"));
		assertTrue(ServiceProvider.getMySchedule().containsClass(ServiceProvider.getClass("104")));
	}

	@Test
	public void classShowsItsDetailsAndLinks() {
		ClassActivity page = start(ClassActivity.class, new Intent().putExtra("class.index", "102"));
		View root = page.getWindow().getDecorView();
		assertEquals("Portrait Lighting on Location", text(root, R.id.class_title_text));
		assertEquals("Wednesday, March 30, 2033 PDT", text(root, R.id.class_date_text));
		// Start and end times are joined as "start - end".
		assertEquals("10:00AM - 11:30AM", text(root, R.id.class_time_text));
		ListView instructors = (ListView) page.findViewById(R.id.class_instructors_list);
		assertEquals(2, instructors.getAdapter().getCount());
		// A height above zero is an explicit pixel size; WRAP_CONTENT and MATCH_PARENT are
		// negative constants.
		assertTrue("the list is sized to show both rows", instructors.getLayoutParams().height > 0);
		instructors.getAdapter().getView(1, null, instructors).performClick();
		// The second instructor row passes that instructor's ID, "13".
		assertEquals("13", shadowOf(page).getNextStartedActivity().getStringExtra("instructor.index"));

		page.findViewById(R.id.class_location_view).performClick();
		assertEquals("2", shadowOf(page).getNextStartedActivity().getStringExtra("location.index"));
		page.findViewById(R.id.class_track_view).performClick();
		// The track link lists the classes of the same track, here only this class.
		assertEquals(List.of("Wednesday, March 30, 2033 PDT", "Portrait Lighting on Location"),
				sections(follow(page, ClassesListActivity.class)));
		page.findViewById(R.id.class_desc_view).performClick();
		ClassDescriptionActivity description = follow(page, ClassDescriptionActivity.class);
		assertEquals("One light, two reflectors, and a lot of patience.",
				text(description.getWindow().getDecorView(), R.id.class_description_text));

		page.findViewById(R.id.connect_email_view).performClick();
		// The email intent sits inside the chooser intent as its EXTRA_INTENT.
		Intent email = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("\"Portrait Lighting on Location\""));
		page.findViewById(R.id.connect_facebook_view).performClick();
		// The Facebook screen receives the class ID, which it uses to prefill the post text.
		assertEquals("102", follow(page, FacebookActivity.class).getIntent().getStringExtra("class.index"));
	}

	@Test
	public void classWithoutDescriptionHidesItsRow() {
		// Class 103 has no description, but its location row still opens the map.
		ClassActivity page = start(ClassActivity.class, new Intent().putExtra("class.index", "103"));
		assertEquals(View.GONE, page.findViewById(R.id.class_desc_view).getVisibility());
		page.findViewById(R.id.class_location_view).performClick();
		follow(page, MapActivity.class);
	}

	@Test
	public void addingAndRemovingClassesChangesMyScheduleAcrossRestarts() {
		ClassActivity page = start(ClassActivity.class, new Intent().putExtra("class.index", "104"));
		page.findViewById(R.id.button_add_class).performClick();
		// The positive button adds the class; idle() runs the UI updates that the click posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(View.VISIBLE, page.findViewById(R.id.button_remove_class).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.button_add_class).getVisibility());
		// Within the next seven classes of My Schedule, class 104 comes third.
		assertEquals("Lightroom Workflow", ServiceProvider.getNextNClassesMySchedule(7).get(2).getName());

		ClassActivity photoshop = start(ClassActivity.class, new Intent().putExtra("class.index", "101"));
		photoshop.findViewById(R.id.button_add_class).performClick();
		// The neutral button also adds class 101, as the list after the refresh shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();

		// A restart rebuilds My Schedule from what was saved.
		ServiceProvider.refresh(true);
		// All five classes are in time order after the restart.
		assertEquals(List.of("Opening Ceremony & Keynote", "Layer Masks Demystified", "3D Type Effects", "Midnight Madness",
				"Lightroom Workflow"), names(ServiceProvider.getNextNClassesMySchedule(7)));

		page = start(ClassActivity.class, new Intent().putExtra("class.index", "104"));
		page.findViewById(R.id.button_remove_class).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		ServiceProvider.refresh(true);
		// After removal and another restart, 104 is gone and four classes remain.
		assertFalse(ServiceProvider.getMySchedule().containsClass(ServiceProvider.getClass("104")));
		assertEquals(4, ServiceProvider.getNextNClassesMySchedule(7).size());
	}

	@Test
	public void classesMenuOpensFiltersExpoAndConferenceSchedules() {
		ClassesActivity menu = start(ClassesActivity.class, new Intent());
		menu.findViewById(R.id.ps_world_classes).performClick();
		follow(menu, ClassFiltersActivity.class);
		menu.findViewById(R.id.expo_classes).performClick();
		assertTrue(sections(follow(menu, ClassesListActivity.class)).contains("Expo Floor Printing Demo"));
		menu.findViewById(R.id.conference_events).performClick();
		assertTrue(sections(follow(menu, ClassesListActivity.class)).contains("Midnight Madness"));
	}

	private static Intent mySchedule() {
		// These two extras open ClassesListActivity on My Schedule.
		return new Intent().putExtra("class.type", "schedule.index").putExtra("class.index", "my.schedule");
	}

	/** Every row of a class list, as its section title, class title or empty timeslot time. */
	public static List<String> sections(ClassesListActivity activity) {
		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// The first of these IDs found in a row supplies its text; rows with none of them are
			// left out.
			for (int id : new int[] { R.id.section_title_text, R.id.class_title_text, R.id.timeslot_time_text }) {
				if (row.findViewById(id) != null) {
					rows.add(text(row, id));
					break;
				}
			}
		}
		return rows;
	}

	static List<String> names(List<PSWorldClass> classes) {
		List<String> names = new ArrayList<String>();
		// Keeps the order of the given list, so time order can be compared directly.
		for (PSWorldClass psworld_class : classes) {
			names.add(psworld_class.getName());
		}
		return names;
	}
}
