/*
 * Lists classes through a SectionedAdapter, choosing the rows from three extras that are handed
 * unchanged to ServiceProvider.getClasses. These are "class.type" (such as "schedule.index",
 * "class.track" or "class.timeslot"), "class.index" and an optional "class.filter". onCreate
 * installs the adapter and onResume reloads its data, so returning from a class screen shows
 * schedule changes. A row is either a real class, which opens ClassActivity, or an empty timeslot
 * placeholder, which reopens this activity listing that slot. An index of "my.schedule" marks the
 * user's own schedule: it hides the My Schedule button and enables backup markers.
 */
package com.talroza.psworld.classes;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talroza.psworld.R;
import com.talroza.psworld.data.PSWorldClass;
import com.talroza.psworld.service.DateTimeProvider;
import com.talroza.psworld.service.ImageProvider;
import com.talroza.psworld.service.ServiceProvider;
import com.talroza.psworld.widget.SectionedAdapter;

public class ClassesListActivity extends ListActivity {

	/**
	 * The three extras are kept for the activity's lifetime because onResume queries
	 * ServiceProvider again with them.
	 */
	private String classes_type;
	private String classes_value;
	private String classes_filter;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.classes_list);
		
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
        	classes_type = extras.getString("class.type");
            classes_value = extras.getString("class.index");
            classes_filter = extras.getString("class.filter");
        }
        Button myschedule_button = (Button)findViewById(R.id.myschedule_button);
        // The My Schedule button appears only on schedule lists other than the user's own, so that
        // screen never gets a button linking to itself.
        myschedule_button.setVisibility(classes_type.equals("schedule.index") && (classes_value == null || !classes_value.equals("my.schedule")) ? View.VISIBLE : View.GONE);
        myschedule_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            	Intent myscheduleIntent = new Intent(ClassesListActivity.this, ClassesListActivity.class);
            	myscheduleIntent.putExtra("class.type", "schedule.index");
            	myscheduleIntent.putExtra("class.index", "my.schedule"); 
            	startActivity(myscheduleIntent);
                
            }
        });
		ListView list = getListView();
		// getClasses runs here and again in onResume; this first result seeds the adapter and the
		// later one replaces it.
		list.setAdapter(new ClassesListAdaptor(ServiceProvider.getClasses(classes_type, classes_value, classes_filter), this));
	
	}

	@Override
	public void onResume() {

		super.onResume();
		
		ListView list = getListView();
		// Raw cast to SectionedAdapter; the adapter set in onCreate is a ClassesListAdaptor, which
		// extends it.
		SectionedAdapter<PSWorldClass> adapter = (SectionedAdapter)list.getAdapter();
		adapter.setSectionedData(ServiceProvider.getClasses(classes_type, classes_value, classes_filter));


	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		//PlaceHolder for class clicker	
	}
	
	/**
	 * Supplies row views and click handling for SectionedAdapter through getSectionRowView and
	 * setOnClickListener. mInflater is inherited from the base class.
	 */
	private class ClassesListAdaptor extends SectionedAdapter<PSWorldClass> {

      public ClassesListAdaptor(SectionedData<PSWorldClass> classes, Context context) {
        super(classes, context);
      }
      
      @Override
      public View getSectionRowView(final PSWorldClass psworld_class, View convertView) {

    	  
  		// Empty classes are timeslot placeholders and always get a fresh classes_empty_listitem
  		// view. Real classes reuse convertView only if it carries a ViewHolder tag. The tag check
  		// matters because an empty-slot view never gets a tag, so it is never reused as a class
  		// row.
  		if (!psworld_class.isEmptyClass()) {
  			
  			ViewHolder holder;

            if (convertView == null || convertView.getTag() == null) {

                convertView = mInflater.inflate(R.layout.classes_listitem, null);

                holder = new ViewHolder();
                holder.title = (TextView)convertView.findViewById(R.id.class_title_text);
                holder.instructor = (TextView)convertView.findViewById(R.id.class_instructor_text);
                holder.time = (TextView)convertView.findViewById(R.id.class_time_text);
                holder.desc = (TextView)convertView.findViewById(R.id.class_desc_text);
                holder.backup = (ImageView)convertView.findViewById(R.id.classes_backup);
                holder.sidebar = (ImageView)convertView.findViewById(R.id.class_sidebar_view);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }	    		
    				  
    		holder.title.setText(psworld_class.getTitle());  
    		String[] instructors = psworld_class.getInstructorNames();
    		// Joins the names with " & ": for example, ["A","B","C"] becomes "A & B & C", and a
    		// single name is shown alone.
    		String instructorNames = instructors[0];
    		for (int i=1; i<instructors.length; i++) {
    			instructorNames = instructorNames + " & " + instructors[i];
    		}
    		holder.instructor.setText(instructorNames);
    		holder.time.setText(psworld_class.getClassTimeDuration());  
    		
    		// The backup marker shows only in the user's own schedule list, and only for classes
    		// flagged as backup.
    		holder.backup.setVisibility(classes_value != null && classes_value.equals("my.schedule") && psworld_class.getIsBackUp() ? View.VISIBLE : View.GONE);
    		
    		int resource;

            	// With no filter, or with a date or name filter, the sidebar shows the track
            	// image. Any other filter value, such as session or instructor, shows the date
            	// image.
            	if (classes_filter == null || classes_filter.equals("class.filter.date") || classes_filter.equals("class.filter.name")) {
            		resource = ImageProvider.getResourceForTrack(psworld_class.getTrack());
                } else {
                	resource = ImageProvider.getResourceForDate(psworld_class.getStartTime()); 
                }

    		holder.sidebar.setImageResource(resource);
    		String description = psworld_class.getDescription(); 
    		if (description != null && !description.equals("") && !description.equals("null")) {
    			holder.desc.setVisibility(View.VISIBLE);
    			holder.desc.setText(description);
    			// Rows are 100 scaled units high with a description and 50 without; at a scale of
    			// 1.5 that gives 150 and 75 pixels after the int cast. The height is set on every
    			// bind because a recycled view may have carried the other height.
    			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int) (100 * ServiceProvider.getScale())));
    		} else {
    			holder.desc.setVisibility(View.GONE); 
    			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int) (50 * ServiceProvider.getScale())));
    		}
  
            ImageView myschedule_view = (ImageView)convertView.findViewById(R.id.myschedule_class_view);
            // INVISIBLE rather than GONE keeps the marker's space, so rows keep the same layout
            // whether or not the class is in the user's schedule.
            myschedule_view.setVisibility(ServiceProvider.getMySchedule().containsClass(psworld_class) ? View.VISIBLE : View.INVISIBLE);

    		return convertView;
    		
  		} else {
  			convertView = mInflater.inflate(R.layout.classes_empty_listitem, null);	
            TextView timeslot = (TextView)convertView.findViewById(R.id.timeslot_time_text);
  			// An empty slot shows only its start time.
  			timeslot.setText(DateTimeProvider.getTimeStringFromDate(psworld_class.getStartTime()));  
  			
  			return convertView;
  		}
  		
      }
      
      /**
       * For a placeholder, the start time is converted to an input string and sent with type
       * "class.timeslot". This opens a nested list of this same activity for that slot. Real
       * classes open ClassActivity by ID.
       */
      @Override
      public void setOnClickListener(final PSWorldClass psworld_class, View convertView) {
            
            convertView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                	
                    if (psworld_class.isEmptyClass()) {
                     	Intent classesIntent = new Intent(ClassesListActivity.this, ClassesListActivity.class);
                     	classesIntent.putExtra("class.type", "class.timeslot");
                     	classesIntent.putExtra("class.index", DateTimeProvider.getInputStringFromDate(psworld_class.getStartTime()));
                     	startActivity(classesIntent);
                    } else {
                        Intent classIntent = new Intent(ClassesListActivity.this, ClassActivity.class);
                        classIntent.putExtra("class.index", psworld_class.getID());
                        startActivity(classIntent);
                    }
                    
                }
            });
      }
      
      /**
       * Caches a row's child views so a reused row skips findViewById; the schedule marker is
       * still looked up on each bind.
       */
      private class ViewHolder {
    	  TextView title;
    	  TextView instructor;
    	  TextView time;
    	  TextView desc;
    	  ImageView backup;
    	  ImageView sidebar;
      }
  }

}
