package com.facebook.android;

import android.app.Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for Facebook's sign-in and posting, a sign-in service that is not rebuilt here.
 * Signing in succeeds at once; posts are kept in memory instead of being sent.
 */
public class Facebook {

	public interface DialogListener {
		void onComplete();
	}

	private static final List<String> posts = new ArrayList<String>();

	private final String appId;
	private boolean signedIn = false;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		return signedIn;
	}

	public void authorize(Activity activity, DialogListener listener) {
		signedIn = appId != null;
		if (signedIn) {
			listener.onComplete();
		}
	}

	public void post(String message) throws IOException {
		if (!signedIn) {
			throw new IOException("Not signed in");
		}
		synchronized (posts) {
			posts.add(message);
		}
	}

	/** What has been posted so far, oldest first. */
	public static List<String> getPosts() {
		synchronized (posts) {
			return new ArrayList<String>(posts);
		}
	}
}
