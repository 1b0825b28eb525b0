/*
 * Builds a clickable vertical bar whose only child is inflated from the navigation_bar layout; a
 * tap anywhere on it returns to PSWorldActivity.
 */
package com.talroza.psworld.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talroza.psworld.PSWorldActivity;
import com.talroza.psworld.R;

public class NavigationBarView extends LinearLayout {

	public NavigationBarView(Context context) {
		super(context);
		init(context, null);
	}

	public NavigationBarView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(final Context context, AttributeSet attrs) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.navigation_bar, null);

		this.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, PSWorldActivity.class);
				// CLEAR_TOP with SINGLE_TOP brings an existing PSWorldActivity to the front and
				// finishes the activities above it instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			}
		});
		
		this.setOrientation(LinearLayout.VERTICAL);
		this.addView(view);
		this.setClickable(true);

		// The code-only constructor passes null attrs, so layout params are set only when the view
		// is inflated from XML.
		if (attrs != null) {
			this.setLayoutParams(new LinearLayout.LayoutParams(context, attrs));
		}
	}
}
