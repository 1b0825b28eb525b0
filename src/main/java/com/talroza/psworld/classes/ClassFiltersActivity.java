/*
 * Menu of four filter choices: date and time, session track, instructor and class name. Each one
 * opens ClassesListActivity on the first schedule from ServiceProvider.getSchedules(), passing a
 * different "class.filter" value. All four rows share one listener factory, so they differ only in
 * the filter string passed on.
 */
package com.talroza.psworld.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.talroza.psworld.BaseActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.service.ServiceProvider;

public class ClassFiltersActivity extends BaseActivity {

	LinearLayout clickable_date_and_time;
	LinearLayout clickable_session_track;
	LinearLayout clickable_instructor;
	LinearLayout clickable_class_name;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.classes_filters);
    	
    	clickable_date_and_time = (LinearLayout) findViewById(R.id.classes_date_and_time);
     	clickable_date_and_time.setClickable(true);
     	clickable_date_and_time.setOnClickListener(getOnClickListener("class.filter.date"));
        
        clickable_session_track = (LinearLayout) findViewById(R.id.classes_session_track);
     	clickable_session_track.setClickable(true);
     	clickable_session_track.setOnClickListener(getOnClickListener("class.filter.session"));
    	
        clickable_instructor = (LinearLayout) findViewById(R.id.classes_instructor);
     	clickable_instructor.setClickable(true);
     	clickable_instructor.setOnClickListener(getOnClickListener("class.filter.instructor"));
    	
        clickable_class_name = (LinearLayout) findViewById(R.id.classes_class_name);
     	clickable_class_name.setClickable(true);
     	clickable_class_name.setOnClickListener(getOnClickListener("class.filter.name"));

	}
	/**
	 * Builds a listener bound to one filter key. The schedule ID is read at click time, not when
	 * the listener is created, so it reflects whatever ServiceProvider holds at the tap.
	 * ClassesListActivity uses the filter for ServiceProvider.getClasses and also to pick each
	 * row's sidebar image: "class.filter.date" and "class.filter.name" get track images, the other
	 * two get date images.
	 */
	private View.OnClickListener getOnClickListener(final String filter) {
		return new View.OnClickListener() {

                    public void onClick(View v) {
                     	Intent filteredClassesIntent = new Intent(ClassFiltersActivity.this, ClassesListActivity.class);
                     	filteredClassesIntent.putExtra("class.type", "schedule.index");
                     	filteredClassesIntent.putExtra("class.index", ServiceProvider.getSchedules().get(0).getID()); 
                     	filteredClassesIntent.putExtra("class.filter", filter);
                     	startActivity(filteredClassesIntent);
                        
                    }
                };		
	}

}
