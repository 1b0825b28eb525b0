/*
 * Looks up one instructor by the ID in the intent and shows the photo, name, description and bio.
 * The classes button opens ClassesListActivity, keyed by the instructor's name, to list that
 * instructor's classes.
 */
package com.talroza.psworld.instructors;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.droidfu.widgets.WebImageView;
import com.talroza.psworld.BaseActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.classes.ClassesListActivity;
import com.talroza.psworld.data.Instructor;
import com.talroza.psworld.service.ServiceProvider;

/**
 * Shows the instructor whose ID arrives as "instructor.index", with a button listing their classes.
 */
public class InstructorActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructor);

		// The instructor list is requested before the lookup by ID, and its return value is
		// discarded.
		ServiceProvider.getInstructors();
		final Instructor instructor = ServiceProvider.getInstructor(getIntent().getStringExtra(Instructor.INSTRUCTOR_INDEX));

		WebImageView image = (WebImageView) findViewById(R.id.instructor_image_view);
		image.setImageUrl(instructor.getImageURL());
		image.loadImage();
		((TextView) findViewById(R.id.instructor_name_text)).setText(instructor.getName());
		((TextView) findViewById(R.id.instructor_description_text)).setText(instructor.getDescription());
		((TextView) findViewById(R.id.instructor_bio_text)).setText(instructor.getBio());

		findViewById(R.id.instructor_classes_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Classes are indexed by instructor name, not ID.
				Intent classesIntent = new Intent(InstructorActivity.this, ClassesListActivity.class);
				// "class.type" says which kind of key the "class.index" extra holds. My Schedule
				// is opened the same way, with "schedule.index".
				classesIntent.putExtra("class.type", Instructor.INSTRUCTOR_INDEX);
				classesIntent.putExtra("class.index", instructor.getName());
				startActivity(classesIntent);
			}
		});
	}
}
