/*
 * Tests of settings persistence, the navigation bar's home button and the notification card. The
 * toggle test clicks two toggles and reopens the screen to see that their state is kept. It then
 * resets and checks the defaults both on the open screen and on a fresh one. assertToggles reads
 * the four toggles in a fixed order that every call's expected values follow. The other tests
 * check that home is reached with CLEAR_TOP and that a card built for a class shows its title,
 * date and room.
 */
package com.talroza.psworld.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.talroza.psworld.AppTest;
import com.talroza.psworld.PSWorldActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.classes.ClassDescriptionActivity;
import com.talroza.psworld.notification.NotificationView;
import com.talroza.psworld.service.ServiceProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

	@Test
	public void togglesKeepTheirStateAndResetRestoresTheDefaults() {
		SettingsActivity settings = start(SettingsActivity.class, new Intent());
		// The test starts with every toggle off, which is not the default set that reset restores
		// below.
		assertToggles(settings, false, false, false, false);
		settings.findViewById(R.id.settings_toggle_automatic_updates).performClick();
		settings.findViewById(R.id.settings_toggle_auto_hide_timeslots).performClick();
		// The click is saved at once, since the provider reports it without the screen being
		// reopened.
		assertTrue(ServiceProvider.getSettingAutomaticUpdates());

		SettingsActivity reopened = start(SettingsActivity.class, new Intent());
		// The reopened screen shows the two clicked toggles on, so their state is read back rather
		// than defaulted.
		assertToggles(reopened, true, false, true, false);
		reopened.findViewById(R.id.settings_button_reset).performClick();
		assertEquals("Reset to Default Settings", ShadowToast.getTextOfLatestToast());
		// Reset turns keynote countdown and notifications on and the other two off, and updates
		// the open screen at once.
		assertToggles(reopened, false, true, false, true);
		// A fresh screen shows the same values, so reset also saved them.
		assertToggles(start(SettingsActivity.class, new Intent()), false, true, false, true);
	}

	/**
	 * expected holds one value per toggle in this order: automatic updates, keynote countdown,
	 * auto-hide timeslots, notifications; passing fewer than four throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static void assertToggles(SettingsActivity settings, boolean... expected) {
		int[] toggles = { R.id.settings_toggle_automatic_updates, R.id.settings_toggle_keynote_countdown,
				R.id.settings_toggle_auto_hide_timeslots, R.id.settings_toggle_notifications };
		for (int i = 0; i < toggles.length; i++) {
			assertEquals(expected[i], ((ToggleButton) settings.findViewById(toggles[i])).isChecked());
		}
	}

	@Test
	public void navigationBarReturnsToTheExistingHomeScreen() {
		ClassDescriptionActivity screen = start(ClassDescriptionActivity.class, new Intent().putExtra("class.index", "101"));
		// The navigation bar's home button is reached by position: the first child of the first
		// child of the content view.
		ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();

		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(PSWorldActivity.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP brings the existing home activity forward and drops the screens above it
		// instead of stacking a new home.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void notificationViewShowsTheClassNameDateAndLocation() {
		// The card is built straight from a class object and the application context, with no
		// activity.
		View card = new NotificationView(RuntimeEnvironment.getApplication(), ServiceProvider.getClass("105"));
		assertEquals("Compositing Techniques", text(card, R.id.notification_title));
		assertEquals("Friday, April 01, 2033 PDT", text(card, R.id.notification_text));
		assertEquals("Room 210", text(card, R.id.notification_subtext));
	}
}
