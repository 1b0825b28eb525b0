/*
 * Shows the connect screen and wires three views to actions. One view opens FacebookActivity, one
 * opens TwitterActivity, and one calls ConnectProvider.composeEmail with this activity. Every
 * listener is attached in onCreate after setContentView, because findViewById only finds views
 * once the layout has been inflated.
 */
package com.talroza.psworld.connect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talroza.psworld.R;
import com.talroza.psworld.connect.facebook.FacebookActivity;
import com.talroza.psworld.connect.twitter.TwitterActivity;
import com.talroza.psworld.service.ConnectProvider;

public class ConnectActivity extends Activity {

	View facebook, twitter, email;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connect);
		
		facebook = findViewById(R.id.connect_facebook_view);
		facebook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent fb_intent = new Intent(ConnectActivity.this, FacebookActivity.class);
                startActivity(fb_intent);
			}
		});
		
		email = findViewById(R.id.connect_email_view);
		email.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The email action is handled by ConnectProvider, and this activity is passed in
				// as the Context.
				ConnectProvider.composeEmail(ConnectActivity.this);
			}
		});
		
		// Unlike the other two, this handler is attached to the view with id connect_twitter_text.
		twitter = findViewById(R.id.connect_twitter_text);
		twitter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ConnectActivity.this, TwitterActivity.class));
			}
		});
	}
}
