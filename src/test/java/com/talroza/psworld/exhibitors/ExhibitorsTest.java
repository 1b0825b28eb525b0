/*
 * Tests of the exhibitor list and exhibitor page against stub data. The list test checks that
 * names starting with a digit go under a '#' section, that the platinum badge is flagged, and that
 * a row click passes the exhibitor's index as a String extra. The page tests check the shown
 * fields and the image, which loads asynchronously. They also check the map button: it either
 * opens the map for the exhibitor's location or, when there is no location, shows a toast and
 * starts nothing.
 */
package com.talroza.psworld.exhibitors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.talroza.psworld.AppTest;
import com.talroza.psworld.R;
import com.talroza.psworld.classes.ClassesTest;
import com.talroza.psworld.map.MapActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExhibitorsTest extends AppTest {

	@Test
	public void listPutsDigitsUnderHashAndFlagsPlatinum() {
		ExhibitorsListActivity exhibitors = start(ExhibitorsListActivity.class, new Intent());
		ListView list = exhibitors.getListView();
		// Six entries count section header rows as well as exhibitors: position 0 is the '#'
		// header and position 1 is the first exhibitor under it.
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("#", text(list.getAdapter().getView(0, null, list), R.id.section_title_text));
		assertEquals("3D Print Co", text(list.getAdapter().getView(1, null, list), R.id.exhibitor_name_text));
		// In list rows a non-platinum badge is INVISIBLE, so it is hidden but still takes its
		// space in the row.
		assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.exhibitor_plat_image).getVisibility());
		View acme = list.getAdapter().getView(3, null, list);
		assertEquals(View.VISIBLE, acme.findViewById(R.id.exhibitor_plat_image).getVisibility());

		acme.performClick();
		assertEquals("21", follow(exhibitors, ExhibitorActivity.class).getIntent().getStringExtra("exhibitor.index"));
	}

	@Test
	public void exhibitorShowsItselfAndOpensItsMap() throws Exception {
		final ExhibitorActivity page = start(ExhibitorActivity.class, new Intent().putExtra("exhibitor.index", "21"));
		View root = page.getWindow().getDecorView();
		assertEquals("Acme Cameras", text(root, R.id.exhibitor_name_text));
		assertEquals("Cameras and lenses for every budget.", text(root, R.id.exhibitor_description_text));
		assertEquals("platinum", text(root, R.id.exhibitor_sponsor_text));
		assertEquals(View.VISIBLE, page.findViewById(R.id.exhibitor_plat_image).getVisibility());
		// The logo loads asynchronously, so the test polls until the image view has a drawable.
		waitUntil(() -> ((ImageView) page.findViewById(R.id.exhibitor_image_view)).getDrawable() != null);

		page.findViewById(R.id.exhibitor_map_button).performClick();
		// Exhibitor 21 maps to location 3 in the stub data, and the map screen receives it as the
		// String extra location.index.
		assertEquals("3", follow(page, MapActivity.class).getIntent().getStringExtra("location.index"));
	}

	@Test
	public void exhibitorWithoutLocationSaysItHasNoMap() {
		ExhibitorActivity page = start(ExhibitorActivity.class, new Intent().putExtra("exhibitor.index", "23"));
		// On the detail page a non-platinum badge is GONE, unlike the INVISIBLE badge in list
		// rows.
		assertEquals(View.GONE, page.findViewById(R.id.exhibitor_plat_image).getVisibility());

		page.findViewById(R.id.exhibitor_map_button).performClick();
		assertEquals(page.getString(R.string.exhibitor_no_map), ShadowToast.getTextOfLatestToast());
		// A null here proves the no-location case stops after the toast without starting the map.
		assertEquals(null, shadowOf(page).getNextStartedActivity());
	}
}
