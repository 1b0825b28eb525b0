package com.talroza.psworld.classes;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.talroza.psworld.BaseActivity;
import com.talroza.psworld.R;

/**
 * Top-level classes menu with three entries. The first leads to filter selection; the other two
 * open ClassesListActivity, each passing only the target activity class to getOnClickListener.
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
     	clickable_exp_classes.setOnClickListener(getOnClickListener(ClassesListActivity.class));
    	

    	clickable_conference_events = (LinearLayout) findViewById(R.id.conference_events);
    	clickable_conference_events.setClickable(true);
    	clickable_conference_events.setOnClickListener(getOnClickListener(ClassesListActivity.class));
    	

	}

}
