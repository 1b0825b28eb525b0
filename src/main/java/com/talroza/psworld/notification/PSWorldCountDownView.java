/*
 * Shows a class's title and location with a timer line that a background thread refreshes once a
 * second. init fills the texts, stores the start and end times in epoch seconds and starts a
 * TimerThread. Each second the thread posts an empty message to timerHandler, which runs on the
 * thread that created the view and rewrites the timer text. With no class given the times stay -1
 * and the handler changes nothing. onDetachedFromWindow sets the thread's finished flag, so its
 * loop ends after the current sleep.
 */
package com.talroza.psworld.notification;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talroza.psworld.R;
import com.talroza.psworld.data.PSWorldClass;
import com.talroza.psworld.service.DateTimeProvider;

import java.util.Date;

public class PSWorldCountDownView extends LinearLayout {

	private TextView timerTextView;

	/**
	 * A keynote counts down at any distance; other classes start counting only within the last
	 * hour.
	 */
	private boolean iskeynote = false;
	
	/**
	 * Both times are in epoch seconds; -1 means no class was given, which the handler checks
	 * before doing anything.
	 */
	private long psworld_class_start_time = -1;
	private long psworld_class_end_time = -1;
	private int time_elapsed = 0;

	public PSWorldCountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, null);
	}

	public PSWorldCountDownView(Context context, PSWorldClass psworld_class) {
		super(context);
		init(context, null, psworld_class);
	}

	
	private void init(Context context, AttributeSet attrs, PSWorldClass psworld_class) {
		View view = LayoutInflater.from(context).inflate(R.layout.notification_countdown, null);
		timerTextView = (TextView) view.findViewById(R.id.notification_countdown_timer);	

		if(psworld_class != null){
			
			// get keynote information
			iskeynote = psworld_class.isKeyNote();

        	TextView psworld_title_text = (TextView) view.findViewById(R.id.notification_countdown_title);
        	psworld_title_text.setText(psworld_class.getTitle());
			timerTextView.setText(DateTimeProvider.getDateTimeVerboseStringFromDate(psworld_class.getStartTime()));		

			TextView psworld_location_text = (TextView) view.findViewById(R.id.notification_countdown_location);
			psworld_location_text.setText(psworld_class.getLocation().getName());		
			
			// Dividing by 1000 turns Date's milliseconds into whole seconds, to match the
			// seconds-based arithmetic in the handler.
			psworld_class_start_time = psworld_class.getStartTime().getTime()/1000;
			psworld_class_end_time = psworld_class.getEndTime().getTime()/1000;
		}

		setOrientation(LinearLayout.VERTICAL);

		addView(view);
		
		if (attrs != null) {
			setLayoutParams(new LinearLayout.LayoutParams(context, attrs));
		} else {
			setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		}
		
		// start timer thread
		timerThread.start();
	}
	
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // clean up threads
        timerThread.finish();
    }
    
	/**
	 * Pads to two digits, so 7 gives "07"; values of 10 or more, such as 123 days, are left as
	 * they are.
	 */
	private static String formatDoubleDigit(long num){
		return num < 10 ? "0" + num : "" + num;
	}

	private final TimerThread timerThread = new TimerThread();
	private class TimerThread extends Thread {
		/**
		 * Set by finish() and checked before each tick, so the loop stops at most one sleep after
		 * detaching.
		 */
		private boolean finished = false;

		public void run() {

			while (!finished) {
				timerHandler.sendEmptyMessage(0);

				try {
					// One tick per second; an interrupt only cuts the sleep short, and the loop
					// then checks finished again.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
		}

		public void finish() {
			finished = true;
		}
	}

	// handler to redraw timer
	private final Handler timerHandler = new Handler(new Handler.Callback(){

		public boolean handleMessage(Message msg) {

			if(psworld_class_start_time >= 0){
				
				long now = (new Date()).getTime()/1000;
				long time = psworld_class_start_time - now;
				long time_end = psworld_class_end_time - now;
				
				// Until then the text keeps the verbose start date set in init.
				if(time > 3600 && !iskeynote){
					// we are more than an hour away and not a keynote speech, so leave the timer text unchanged
					return true;
				}

				String time_text = "";
				if(time >= 0){
					// Splits the seconds into fields. For 90061 s this gives seconds 1, minutes
					// 1501 % 60 = 1, hours 90000 / 3600 = 25 % 24 = 1 and days 86400 / 86400 = 1,
					// so the text is "01:01:01:01".
					long seconds = time % 60;
					long min = ((time - seconds)/60)%60;
					long hours =  ((time - (60*min) - seconds)/3600)%24;
					long days = (time - (3600*hours) - (60*min) - seconds)/(86400);
                	
					time_text = formatDoubleDigit(days) + ":" + formatDoubleDigit(hours) + ":" + formatDoubleDigit(min) + ":" + formatDoubleDigit(seconds);
				}
				else if(time_end >= 0){
					time_text = "- Class In Session - "; 
				}
				else{
					time_text = "Class Ended";
				}

				timerTextView.setText(time_text);
			}

			return true;
		}});

	
}
