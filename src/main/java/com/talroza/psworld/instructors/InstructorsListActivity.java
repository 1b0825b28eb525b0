/*
 * Builds an alphabetically sectioned instructor list from ServiceProvider's sectioned data. Each
 * row shows name, description and photo, and a click opens InstructorActivity with that
 * instructor's ID.
 */
package com.talroza.psworld.instructors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.droidfu.widgets.WebImageView;
import com.talroza.psworld.BaseListActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.data.Instructor;
import com.talroza.psworld.service.ServiceProvider;
import com.talroza.psworld.widget.SectionedAdapter;

/**
 * Instructors in sections by the first letter of their name. A row opens the instructor.
 */
public class InstructorsListActivity extends BaseListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructors_list);
		// SectionedAdapter mixes section headers and rows. Only the row view and the click
		// handling are defined here.
		getListView().setAdapter(new InstructorsListAdapter(ServiceProvider.getSectionedInstructors(), this));
	}

	private class InstructorsListAdapter extends SectionedAdapter<Instructor> {

		public InstructorsListAdapter(SectionedData<Instructor> instructors, Context context) {
			super(instructors, context);
		}

		@Override
		public View getSectionRowView(Instructor instructor, View convertView) {
			// A recycled view may be a section header, which is not reused for a row.
			if (convertView == null || convertView.findViewById(R.id.instructor_name_text) == null) {
				// Inflated without a parent; the list view supplies the layout parameters when it
				// adds the row.
				convertView = mInflater.inflate(R.layout.instructor_listitem, null);
			}
			((TextView) convertView.findViewById(R.id.instructor_name_text)).setText(instructor.getName());
			((TextView) convertView.findViewById(R.id.instructor_desc_text)).setText(instructor.getDescription());
			// The image URL is set and loaded on every bind, so a recycled row never keeps the
			// photo of its previous instructor.
			WebImageView image = (WebImageView) convertView.findViewById(R.id.instructor_image_view);
			image.setImageUrl(instructor.getImageURL());
			image.loadImage();
			return convertView;
		}

		@Override
		public void setOnClickListener(final Instructor instructor, View view) {
			// The listener captures this row's instructor, so a click always opens the instructor
			// the row shows.
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent instructorIntent = new Intent(InstructorsListActivity.this, InstructorActivity.class);
					// The ID, not the name, goes in the extra that InstructorActivity looks up.
					instructorIntent.putExtra(Instructor.INSTRUCTOR_INDEX, instructor.getID());
					startActivity(instructorIntent);
				}
			});
		}
	}
}
