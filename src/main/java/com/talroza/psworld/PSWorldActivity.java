package com.talroza.psworld;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talroza.psworld.classes.ClassesListActivity;
import com.talroza.psworld.classes.SchedulesListActivity;
import com.talroza.psworld.connect.ConnectActivity;
import com.talroza.psworld.connect.facebook.FacebookActivity;
import com.talroza.psworld.data.PSWorldClass;
import com.talroza.psworld.exhibitors.ExhibitorsListActivity;
import com.talroza.psworld.instructors.InstructorsListActivity;
import com.talroza.psworld.messages.MessagesListActivity;
import com.talroza.psworld.news.NewsListActivity;
import com.talroza.psworld.notification.PSWorldCountDownView;
import com.talroza.psworld.search.SearchListActivity;
import com.talroza.psworld.service.ConnectProvider;
import com.talroza.psworld.service.DateTimeProvider;
import com.talroza.psworld.service.ServiceProvider;
import com.talroza.psworld.settings.SettingsActivity;
import com.talroza.psworld.widget.PaginatedHorizontalScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PSWorldActivity extends BaseActivity {
    
	private static final String TAG = PSWorldActivity.class.getSimpleName();
	
	private static final int IDX_UPDATE_FACEBOOK = 0;
	private static final int IDX_COMPOSE_EMAIL = 1;
	private static final int IDX_UPDATE_TWITTER = 2;
	
	private static final int LOADING_DIALOG = 0;

	private Refresher mTask;
	private boolean mShownDialog;
	private static boolean init = false;
	
    View button_classes;
    View button_instructors;
    View button_exhibitors;
    View button_bump;
    View button_my_schedules;
    View button_connect;
    View button_news;
    View button_search;
    View button_settings;
    View button_refresh;
    View button_messages;
    View button_compose;
    
    LinearLayout notifications;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        setContentView(R.layout.main);
        
        ServiceProvider.init(this);
                
        button_classes = findViewById(R.id.button_classes);
        button_classes.setOnClickListener(getOnClickListener(SchedulesListActivity.class));
        button_instructors = findViewById(R.id.button_instructors);
        button_instructors.setOnClickListener(getOnClickListener(InstructorsListActivity.class));
        button_exhibitors = findViewById(R.id.button_exhibitors);
        button_exhibitors.setOnClickListener(getOnClickListener(ExhibitorsListActivity.class));
        button_bump = findViewById(R.id.button_bump);
        button_bump.setOnClickListener(getOnClickListener(null));
        button_my_schedules = findViewById(R.id.button_myschedules);
        button_my_schedules.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent myScheduleIntent = new Intent(PSWorldActivity.this, ClassesListActivity.class);
				myScheduleIntent.putExtra("class.type", "schedule.index");
				myScheduleIntent.putExtra("class.index", "my.schedule");
				startActivity(myScheduleIntent);
			}
		});
        button_connect = findViewById(R.id.button_connect);
        button_connect.setOnClickListener(getOnClickListener(ConnectActivity.class));        
        button_news = findViewById(R.id.button_news);
        button_news.setOnClickListener(getOnClickListener(NewsListActivity.class));
        button_search = findViewById(R.id.button_search);
        button_search.setOnClickListener(getOnClickListener(SearchListActivity.class));
        button_settings = findViewById(R.id.button_settings);
        button_settings.setOnClickListener(getOnClickListener(SettingsActivity.class));
        button_refresh = findViewById(R.id.button_refresh);
        button_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh(false);
			}
		});
        button_messages = findViewById(R.id.button_messages);
        button_messages.setOnClickListener(getOnClickListener(MessagesListActivity.class));
        button_compose = findViewById(R.id.button_compose);
        button_compose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Let the user pick how to compose a message.
				final String[] update_options = new String[] {"Update Facebook", "Compose Email"};
			    AlertDialog.Builder composeDialog = new AlertDialog.Builder(PSWorldActivity.this);
			    composeDialog.setItems(update_options, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int item) {
			        	switch (item) {
		        		case IDX_COMPOSE_EMAIL:
		        			composeEmail();
		        			break;
		        		case IDX_UPDATE_TWITTER:
		        			updateTwitter();
		        			break;
		        		case IDX_UPDATE_FACEBOOK:
		        			updateFacebook();
		        			break;
		        		}
			        }
			    });
			    AlertDialog updateDialog = composeDialog.create();
	            updateDialog.show();
			}
		});
                			
        // Try to recover task in case of an orientation change
        final Object retained = getLastNonConfigurationInstance();        
        mShownDialog = false;
        if (retained instanceof Refresher) {
            Log.i(TAG, "Reclaiming previous background task.");
            mTask = (Refresher) retained;
            mTask.setActivity(this);
        } else {
            mTask = new Refresher(this);
        }
    }
    
    /**
     * Return the currently executing async task during an orientation change
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
    	mTask.setActivity(null);
      return mTask;
    }
		
    /**
     * Called by the background task to inform the foreground Activity that
     * work has completed.
     */
    private void onTaskCompleted() {
    	long time = new Date().getTime();
    	updateNotificationsUI();
    	long next_time = new Date().getTime();
    	Log.i("INFO", "ELAPSED NOTIF UI: " + (next_time-time));
    	updateMessagesUI();
    	time = new Date().getTime();
    	Log.i("INFO", "ELAPSED MSG UI:   " + (time-next_time));
    	if (mShownDialog) {
    		this.removeDialog(LOADING_DIALOG);
    	}
    }

    @Override
	public void onResume() {    
    	super.onResume();
    	if (!init) {
    		refresh(true);
    		init = true;
    	} 
       	if (init) {
			updateNotificationsUI();
			updateMessagesUI();
		}
    }    

    private void updateNotificationsUI() {    	
    	if (!inProgress()) {
    		notifications = (LinearLayout) findViewById(R.id.notification_layout);
    		List<View> pre_views = new ArrayList<View>();
    		for (int i=0; i<notifications.getChildCount(); i++) {
    			pre_views.add(notifications.getChildAt(i));
    		}
    		
    		PaginatedHorizontalScrollView notification_scroll = (PaginatedHorizontalScrollView) findViewById(R.id.notification_scroll);
    		int width = notification_scroll.getWidth();
    		List<PSWorldClass> notification_classes = ServiceProvider.getNextNClassesMySchedule(7);
    		for (int i=0; i<notification_classes.size(); i++) {
    			PSWorldClass psworld_class = notification_classes.get(i);
    			View view = new PSWorldCountDownView(this, psworld_class);
    			view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT));
    			notifications.addView(view);
    			if (psworld_class.isKeyNote()) {
    			}
    		}
   
    		// Now remove all old views
    		for (View view : pre_views) {
    			notifications.removeView(view);
    		}    
    	}	
    }
    
    private void updateMessagesUI() {
    	if (!inProgress()) {
    		View unread_message_view = findViewById(R.id.message_unread_view);
    		unread_message_view.setVisibility(ServiceProvider.unreadMessages() ? View.VISIBLE : View.INVISIBLE);
    		TextView messages_num_read = (TextView) findViewById(R.id.messages_unread_text);
    		if (ServiceProvider.unreadMessages()) {
    			messages_num_read.setText(ServiceProvider.getNumUnreadMessages() + " New Message" + (ServiceProvider.getNumUnreadMessages() > 1 ? "s" : "") + "!");
    		} else {
    			messages_num_read.setText("No New Messages");
    		}
    		TextView messages_updated = (TextView) findViewById(R.id.messages_updated_text);
    		Date messages_updated_date = ServiceProvider.getMessageDate();
    		messages_updated.setText(messages_updated_date == null ? "Never Updated" :  "Updated: " + DateTimeProvider.getDateTimeStringFromDate(messages_updated_date));
    	}
    }

    private void updateTwitter() {
    	Toast.makeText(this, "Update Twitter", Toast.LENGTH_SHORT).show();
	}
    
    private void updateFacebook() {
    	Intent fb_intent = new Intent(this, FacebookActivity.class);
    	startActivity(fb_intent);
	}
    
    private void composeEmail() {
		ConnectProvider.composeEmail(this);
	}

    private void refresh(boolean attemptCache) {
    	mTask = new Refresher(this);
    	mTask.execute(attemptCache);
	}
    
    private boolean inProgress() {
    	return !mTask.completed;
    }
    
    private class Refresher extends AsyncTask<Uri, Void, Void> {
		private boolean attemptCache;
		private PSWorldActivity activity;
        private boolean completed;

        private Refresher(PSWorldActivity newActivity) {
            activity = newActivity;
            completed = true;
        }
        
        private void execute(boolean attemptCache) {
        	this.attemptCache = attemptCache;
        	completed = false;
        	super.execute();
        }
        
        /** 
         * Set the new Activity reference for this AsyncTask.  Also notify the 
         * new Activity if our task has completed. 
         */
        private void setActivity(PSWorldActivity activity) {
            this.activity = activity;
            if (completed) notifyActivityTaskCompleted();
        }
        
        /** Tell the Activity that this task has completed. */
        private void notifyActivityTaskCompleted() {
            if (null != activity) {
                activity.onTaskCompleted();
            } 
        }
        
        @Override
        protected void onPreExecute() {
        	activity.showDialog(LOADING_DIALOG);
        }

        @Override
        protected Void doInBackground(Uri... params) {
            ServiceProvider.refresh(attemptCache);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {       	
        	completed = true;  
            notifyActivityTaskCompleted(); 
        }
    }
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == LOADING_DIALOG) {
			mShownDialog = true;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		if (id == LOADING_DIALOG) {
			// We lazy load this since we might not need it.
	        ProgressDialog loadingDialog = new ProgressDialog(this);
	        loadingDialog.setMessage("Downloading PSWorld Information");
	        loadingDialog.setIndeterminate(true);
	        loadingDialog.setCancelable(true);
	        dialog = loadingDialog;
		} else { 
			dialog = super.onCreateDialog(id);
		}
		
		return dialog;
	}	
}
