/*
 * Routes a menu choice either to the filter screen or to a schedule's class list. A schedule is
 * passed through the "class.type" and "class.index" extras that ClassesListActivity reads. The
 * first entry's listener comes from getOnClickListener with ClassFiltersActivity.class; the other
 * two come from getScheduleListener.
 */
package com.talroza.psworld.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.talroza.psworld.BaseActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.service.ServiceProvider;

/**
 * Top-level classes menu with three entries. The first leads to filter selection; the other two
 * open the classes of the schedules at positions 1 and 2 of ServiceProvider.getSchedules().
 */
public class ClassesActivity extends BaseActivity {

	LinearLayout clickable_ps_world_classes;
	LinearLayout clickable_exp_classes;
	LinearLayout clickable_conference_events;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.classes);
    	
      	clickable_ps_world_classes = (LinearLayout) findViewById(R.id.ps_world_classes);
     	clickable_ps_world_classes.setClickable(true);
     	clickable_ps_world_classes. setOnClickListener(getOnClickListener(ClassFiltersActivity.class));
        
    	clickable_exp_classes = (LinearLayout) findViewById(R.id.expo_classes);
     	clickable_exp_classes.setClickable(true);
     	clickable_exp_classes.setOnClickListener(getScheduleListener(1));
    	

    	clickable_conference_events = (LinearLayout) findViewById(R.id.conference_events);
    	clickable_conference_events.setClickable(true);
    	clickable_conference_events.setOnClickListener(getScheduleListener(2));
    	

	}

	/**
	 * Looks up the schedule at the given position at click time and passes its ID with type
	 * "schedule.index". That is the same form ClassFiltersActivity and SchedulesListActivity send,
	 * so ClassesListActivity handles all three alike. Positions 1 and 2 are the ones
	 * SchedulesListActivity shows with the expo and conference icons.
	 */
	private View.OnClickListener getScheduleListener(final int position) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				Intent scheduleIntent = new Intent(ClassesActivity.this, ClassesListActivity.class);
				scheduleIntent.putExtra("class.type", "schedule.index");
				scheduleIntent.putExtra("class.index", ServiceProvider.getSchedules().get(position).getID());
				startActivity(scheduleIntent);
			}
		};
	}

}
