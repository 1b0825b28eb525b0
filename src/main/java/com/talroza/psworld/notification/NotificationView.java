/*
 * Builds a vertical card with a class's name, its formatted start date and its location name,
 * inflated from the notification layout. The constructor taking a PSWorldClass fills these texts,
 * and the other two leave the layout's defaults. All three share init, which attaches the inflated
 * view and sets layout params from XML attributes when given, else fill-parent both ways.
 */
package com.talroza.psworld.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talroza.psworld.R;
import com.talroza.psworld.data.PSWorldClass;
import com.talroza.psworld.service.DateTimeProvider;

public class NotificationView extends LinearLayout {

	public NotificationView(Context context, PSWorldClass psworld_class) {
		super(context);
		init(context, null, psworld_class);
	}

	public NotificationView(Context context) {
		super(context);
		init(context, null, null);
	}

	public NotificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, null);
	}
	
	private void init(Context context, AttributeSet attrs, PSWorldClass psworld_class) {
		
		// Inflating with no parent drops the root's own layout params, so addView below attaches
		// the view with this layout's defaults.
		View view = LayoutInflater.from(context).inflate(R.layout.notification, null);
		
		setOrientation(LinearLayout.VERTICAL);
		
        if(psworld_class != null){
        	
        	TextView notification_title = (TextView) view.findViewById(R.id.notification_title);
        	notification_title.setText(psworld_class.getName());
        	
        	TextView notification_desc = (TextView) view.findViewById(R.id.notification_text);
        	notification_desc.setText(DateTimeProvider.getDateStringFromDate(psworld_class.getStartTime()));
        	
        	TextView notification_subtext = (TextView) view.findViewById(R.id.notification_subtext);
        	// When a class is given, its location must be non-null, or this line throws.
        	notification_subtext.setText(psworld_class.getLocation().getName());
        }
        
        addView(view);
        
		if (attrs != null) {
			setLayoutParams(new LinearLayout.LayoutParams(context, attrs));
		} else {
			setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		}
	}
}
