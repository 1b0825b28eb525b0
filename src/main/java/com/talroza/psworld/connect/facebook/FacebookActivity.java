/*
 * Shows either a login prompt or an editable post, depending on whether the Facebook session is
 * valid. The post text is prefilled from the optional class ID extra. onCreate and a completed
 * login both call showShareView, so the visible panel follows the session. Posting runs in a
 * Poster task, which disables the share button until a toast reports whether the post succeeded.
 */
package com.talroza.psworld.connect.facebook;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.talroza.psworld.BaseActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.data.PSWorldClass;
import com.talroza.psworld.service.ServiceProvider;

import java.io.IOException;

/**
 * Signs in to Facebook, then posts an editable text about the app, or about the class whose ID
 * arrives as "class.index".
 */
public class FacebookActivity extends BaseActivity {

	private static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";

	/**
	 * This one client is shared by the login dialog, the session check and the Poster, so all
	 * three see the same session.
	 */
	private Facebook facebook = new Facebook(FACEBOOK_APP_ID);

	private View share_view, not_connected_view, share_button, share_progress;
	private EditText share_text;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connect_facebook);

		not_connected_view = findViewById(R.id.facebook_not_connected_view);
		share_view = findViewById(R.id.facebook_share_view);
		share_text = (EditText) findViewById(R.id.facebook_share_text);
		share_button = findViewById(R.id.facebook_share_button);
		share_progress = findViewById(R.id.facebook_share_progress);

		// With no extra the generic text is used. With an ID, that class is looked up and its name
		// quoted, as in: Check out "Portrait Lighting on Location" at followed by the app name.
		String class_id = getIntent().getStringExtra(PSWorldClass.CLASS_INDEX);
		String app_name = getString(R.string.app_name);
		share_text.setText(class_id == null ? "Check out " + app_name + ", it is awesome!"
				: "Check out \"" + ServiceProvider.getClass(class_id).getName() + "\" at " + app_name + ", it is awesome!");

		findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A completed login re-runs showShareView, which swaps the login prompt for the
				// share panel.
				facebook.authorize(FacebookActivity.this, new Facebook.DialogListener() {
					public void onComplete() {
						showShareView();
					}
				});
			}
		});

		share_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new Poster().execute(share_text.getText().toString());
			}
		});

		// Called at startup as well, so a session that is still valid opens straight to the share
		// panel.
		showShareView();
	}

	private void showShareView() {
		// Both panels are set from the one flag, so exactly one of them is visible.
		boolean connected = facebook.isSessionValid();
		not_connected_view.setVisibility(connected ? View.GONE : View.VISIBLE);
		share_view.setVisibility(connected ? View.VISIBLE : View.GONE);
	}

	/**
	 * Takes the post text as its single parameter and returns whether posting succeeded.
	 */
	private class Poster extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			share_progress.setVisibility(View.VISIBLE);
			// The button stays disabled while a post runs, so another tap cannot start a second
			// post.
			share_button.setEnabled(false);
		}

		@Override
		protected Boolean doInBackground(String... message) {
			try {
				// Only an IOException is turned into a false result; message[0] is the one string
				// the share button passes.
				facebook.post(message[0]);
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean posted) {
			share_progress.setVisibility(View.GONE);
			// Runs on the UI thread after doInBackground, whichever result it returned.
			share_button.setEnabled(true);
			Toast.makeText(FacebookActivity.this, posted ? "Posted to Facebook" : "Could not post to Facebook", Toast.LENGTH_SHORT).show();
		}
	}
}
