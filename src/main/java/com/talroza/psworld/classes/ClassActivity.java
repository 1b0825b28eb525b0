/*
 * Shows one class's details and links each section to a follow-up screen. The class is looked up
 * through ServiceProvider from the "class.index" extra. The location row opens MapActivity, the
 * track row opens ClassesListActivity, the description row opens ClassDescriptionActivity and each
 * instructor row opens InstructorActivity; email and Facebook sharing sit alongside. onCreate
 * fills the layout once and stores the class in psworld_class, which every click handler and
 * onResume read afterwards. onResume shows either the add or the remove button, based on the
 * user's schedule. The dialog handlers call onResume directly after changing the schedule, so the
 * buttons flip without leaving the screen.
 */
package com.talroza.psworld.classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talroza.psworld.BaseActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.connect.facebook.FacebookActivity;
import com.talroza.psworld.data.Instructor;
import com.talroza.psworld.data.PSWorldClass;
import com.talroza.psworld.instructors.InstructorActivity;
import com.talroza.psworld.map.MapActivity;
import com.talroza.psworld.service.ConnectProvider;
import com.talroza.psworld.service.DateTimeProvider;
import com.talroza.psworld.service.ServiceProvider;
import com.talroza.psworld.widget.ResizeBaseAdapter;
import com.github.droidfu.widgets.WebImageView;

import java.util.List;

public class ClassActivity extends BaseActivity {

	/**
	 * The class on display, set once in onCreate and read by every click handler and by onResume.
	 */
	PSWorldClass psworld_class;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.class_);
    	
        // All population and listener setup sits inside this check, so without extras the layout
        // keeps its default content and gets no handlers.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            String class_id = extras.getString("class.index");
        	psworld_class = ServiceProvider.getClass(class_id);
        	
        	TextView class_title_view = (TextView)findViewById(R.id.class_title_text);
        	class_title_view.setText(psworld_class.getTitle());  
        	
        	TextView class_date_view = (TextView)findViewById(R.id.class_date_text);
        	class_date_view.setText(DateTimeProvider.getDateStringFromDate(psworld_class.getStartTime()));
        	
        	TextView class_time_view = (TextView)findViewById(R.id.class_time_text);
        	class_time_view.setText(psworld_class.getClassTimeDuration());  
        	
        	TextView class_status_text = (TextView)findViewById(R.id.class_status_text);
        	class_status_text.setText(psworld_class.getStatus()); 
        	
        	ListView instructors_list = (ListView)findViewById(R.id.class_instructors_list);
        	// The adapter is handed the ListView itself, which ResizeBaseAdapter takes in its
        	// constructor. notifyDataSetChanged right after setAdapter asks the list to redraw
        	// with the instructor rows.
        	InstructorsAdapter adapter = new InstructorsAdapter(psworld_class.getInstructors(), instructors_list);      	
        	instructors_list.setAdapter(adapter);
        	adapter.notifyDataSetChanged();
        	
        	TextView class_location_text = (TextView)findViewById(R.id.class_location_text);
        	class_location_text.setText(psworld_class.getLocation().getName());
        	
        	View class_location_view = findViewById(R.id.class_location_view);
        	class_location_view.setClickable(true);
        	class_location_view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent mapIntent = new Intent(ClassActivity.this, MapActivity.class);
                    // MapActivity receives the location's ID under "location.index", not the class
                    // ID.
                    mapIntent.putExtra("location.index", psworld_class.getLocation().getID());
                    startActivity(mapIntent);
                	
                }
            });
        	
        	TextView class_track_text = (TextView)findViewById(R.id.class_track_text);
        	class_track_text.setText(psworld_class.getTrack());
        	
        	View class_track_view = findViewById(R.id.class_track_view);
        	class_track_view.setClickable(true);
        	class_track_view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Reuses the classes list screen, with "class.type" set to "class.track" and
                    // the track string itself as the "class.index" value;
                    // ServiceProvider.getClasses interprets the pair there.
                    Intent trackIntent = new Intent(ClassActivity.this, ClassesListActivity.class);
                    trackIntent.putExtra("class.type", "class.track");
                    trackIntent.putExtra("class.index", psworld_class.getTrack());
                    startActivity(trackIntent);
                	
                }
            });

        	String description = psworld_class.getDescription(); 
        	
        	TextView class_desc_text = (TextView)findViewById(R.id.class_desc_text);
        	class_desc_text.setText(description);
        	
        	View class_desc_view = findViewById(R.id.class_desc_view);
        	// The description row is hidden for null, an empty string or the literal text "null".
        	// ClassesListActivity applies the same three checks before it shows a description in
        	// its rows.
        	class_desc_view.setVisibility(description != null && !description.equals("") && !description.equals("null") ? View.VISIBLE : View.GONE);
        	class_desc_view.setClickable(true);
        	class_desc_view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent descIntent = new Intent(ClassActivity.this, ClassDescriptionActivity.class);
                    descIntent.putExtra("class.index", psworld_class.getID());
                    startActivity(descIntent);
                	
                }
            });
                
            	TextView connect_email_text = (TextView)findViewById(R.id.connect_email_text);
            	connect_email_text.setText("Email to a friend");
            	
            	TextView connect_facebook_text = (TextView)findViewById(R.id.connect_facebook_text);
            	connect_facebook_text.setText("Share on Facebook");
            	
            	View facebook = findViewById(R.id.connect_facebook_view);
                // Only the class ID is passed on to FacebookActivity.
                facebook.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        Intent fb_intent = new Intent(ClassActivity.this, FacebookActivity.class);
                        fb_intent.putExtra("class.index", psworld_class.getID());
                        startActivity(fb_intent);
                    	
                    }
                });
                
            	View connect_email_view = findViewById(R.id.connect_email_view);
                connect_email_view.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                    	// ConnectProvider.composeEmail gets this activity as context and the whole
                    	// class object.
                    	ConnectProvider.composeEmail(ClassActivity.this, psworld_class);
                    	
                    }
                });
                
            	View button_add_class = findViewById(R.id.button_add_class);
                button_add_class.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                    	// Offers three choices: the positive button adds only this class, the
                    	// neutral button adds the whole track through addTrackToMySchedule, and
                    	// the negative button just closes the dialog.
                    	AlertDialog dialog = new AlertDialog.Builder(ClassActivity.this).create();
                    	dialog.setTitle("Add this class to your personalized schedule?");
                    	dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Add Class", new DialogInterface.OnClickListener() {
                    		public void onClick(DialogInterface dialog, int which) {
                    			ServiceProvider.addClassToMySchedule(psworld_class);
                    			// Calling onResume directly reruns the schedule check, so the add
                    			// button is replaced by the remove button at once; otherwise the
                    			// buttons would change only on the next real resume.
                    			ClassActivity.this.onResume();
                    		}
                    	});
                    	dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Add Entire Track", new DialogInterface.OnClickListener() {
                    		public void onClick(DialogInterface dialog, int which) {
                    			ServiceProvider.addTrackToMySchedule(psworld_class);
                    			ClassActivity.this.onResume();
                    		}
                    	});
                    	dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    		public void onClick(DialogInterface dialog, int which) {
                    			
                    		}
                    	});
                    	dialog.show(); 
                    }
                });
                
            	View button_remove_class = findViewById(R.id.button_remove_class);
                button_remove_class.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                    	AlertDialog dialog = new AlertDialog.Builder(ClassActivity.this).create();
                    	dialog.setTitle("Are you sure you want to remove this class from your schedule?");
                    	dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Remove Class", new DialogInterface.OnClickListener() {
                    		public void onClick(DialogInterface dialog, int which) {
                    			ServiceProvider.removeClassFromMySchedule(psworld_class);
                    			// Same direct onResume call as for adding, so the remove button
                    			// gives way to the add button immediately.
                    			ClassActivity.this.onResume();
                    		}
                    	});
                    	dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    		public void onClick(DialogInterface dialog, int which) {
                    			
                    		}
                    	});
                    	dialog.show(); 
                    }
                });
            	
        }
	}
	
	/**
	 * Runs after onCreate and again each time the activity returns to the foreground, for example
	 * back from the map or description. The add/remove state therefore follows schedule changes
	 * made on other screens. Exactly one of the two buttons is visible: remove when
	 * getMySchedule().containsClass is true, add otherwise.
	 */
	@Override
	public void onResume() {
		super.onResume();
		View button_add_class = findViewById(R.id.button_add_class);
    	View button_remove_class = findViewById(R.id.button_remove_class);
    	if (ServiceProvider.getMySchedule().containsClass(psworld_class)) {
    		button_add_class.setVisibility(View.GONE);
    		button_remove_class.setVisibility(View.VISIBLE);
    	} else {
    		button_add_class.setVisibility(View.VISIBLE);
    		button_remove_class.setVisibility(View.GONE);    		
    	}
	}

	/**
	 * List adapter for the class's instructors, with each row opening InstructorActivity for its
	 * instructor. getItem and getItemId return null and 0, so each row's own click listener
	 * carries the instructor identity, not the ListView item callbacks.
	 */
	private class InstructorsAdapter extends ResizeBaseAdapter {
		private LayoutInflater mInflater;
		private List<Instructor> instructors;

		private InstructorsAdapter(List<Instructor> instructors, final ListView listview) {
			super(listview);
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.instructors = instructors;
		}

		public int getCount() {
			return instructors.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final Instructor instructor = instructors.get(position);
			// Inflates with a null parent and ignores convertView, so each call builds a fresh row
			// view.
			View view = mInflater.inflate(R.layout.instructor_listitem, null);
			
			TextView name = (TextView)view.findViewById(R.id.instructor_name_text);  
        	TextView description = (TextView)view.findViewById(R.id.instructor_desc_text);    
        	
        	WebImageView image = (WebImageView) view.findViewById(R.id.instructor_image_view);
        	
    		name.setText(instructor.getName());  
    		description.setText(instructor.getDescription());
    		// The image URL is set first because loadImage works from it.
    		image.setImageUrl(instructor.getImageURL());
    		image.loadImage();
    		
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent instructorIntent = new Intent(ClassActivity.this, InstructorActivity.class);
               		// The final local instructor is captured, so each row's listener opens the
               		// instructor that row was built for.
               		instructorIntent.putExtra("instructor.index", instructor.getID());
               		startActivity(instructorIntent);
                	
                }
            });
			
	        return view;
		}
	}

}
