/*
 * Settings screen with four toggles bound to stored preferences and a reset button. onCreate
 * inflates the layout, finds each toggle, sets it from the value ServiceProvider returns, then
 * attaches a listener that writes each change back through the matching setter. The reset button
 * restores defaults in ServiceProvider, reads every value back into its toggle and shows a short
 * confirmation.
 */
package com.talroza.psworld.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.talroza.psworld.BaseActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.service.ServiceProvider;

public class SettingsActivity extends BaseActivity {
	
	ToggleButton toggle_keynote_countdown;
	ToggleButton toggle_auto_hide_timeslots;
	ToggleButton toggle_automatic_updates;
	ToggleButton toggle_notifications;
	
	Button button_reset;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before findViewById, otherwise every lookup below returns null.
		setContentView(R.layout.settings);
		
		toggle_automatic_updates = (ToggleButton) findViewById(R.id.settings_toggle_automatic_updates);
		// The state is set before the listener is attached, so this initial sync does not write
		// the value back.
		toggle_automatic_updates.setChecked(ServiceProvider.getSettingAutomaticUpdates());
		toggle_automatic_updates.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ServiceProvider.setSettingAutomaticUpdates(isChecked);
			}
		});
		
		toggle_keynote_countdown = (ToggleButton) findViewById(R.id.settings_toggle_keynote_countdown);
		toggle_keynote_countdown.setChecked(ServiceProvider.getSettingKeynoteCountdown());
		toggle_keynote_countdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ServiceProvider.setSettingKeynoteCountdown(isChecked);
			}
		});
		
		toggle_auto_hide_timeslots = (ToggleButton) findViewById(R.id.settings_toggle_auto_hide_timeslots);
		toggle_auto_hide_timeslots.setChecked(ServiceProvider.getSettingAutoHideTimeslots());
		toggle_auto_hide_timeslots.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ServiceProvider.setSettingAutoHideTimeslots(isChecked);
				
			}
		});
		
		toggle_notifications = (ToggleButton) findViewById(R.id.settings_toggle_notifications);
		toggle_notifications.setChecked(ServiceProvider.getSettingNotifications());
		toggle_notifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ServiceProvider.setSettingNotifications(isChecked);
			}
		});
		
		Button button_reset = (Button) findViewById(R.id.settings_button_reset);
		button_reset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Defaults are restored first so the getters below return the reset values.
				ServiceProvider.resetSettings();
				// setChecked fires the toggle's listener when its state changes, so the matching
				// setter runs again with the value just read.
				toggle_automatic_updates.setChecked(ServiceProvider.getSettingAutomaticUpdates());
				toggle_keynote_countdown.setChecked(ServiceProvider.getSettingKeynoteCountdown());
				toggle_auto_hide_timeslots.setChecked(ServiceProvider.getSettingAutoHideTimeslots());
				toggle_notifications.setChecked(ServiceProvider.getSettingNotifications());
				// Uses the activity as context so the toast appears over this screen.
				Toast.makeText(SettingsActivity.this, "Reset to Default Settings", Toast.LENGTH_SHORT).show();
			}
		});

	}
}
