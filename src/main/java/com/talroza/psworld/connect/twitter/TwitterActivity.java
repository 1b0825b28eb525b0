/*
 * Starts a Twitter OAuth sign-in when the login button is tapped. A background thread builds a
 * twitter4j client and sets the consumer key and secret. It then asks for a request token tied to
 * a callback URL and opens the token's authentication URL with a VIEW intent, so whichever app
 * handles that intent shows the sign-in page.
 */
package com.talroza.psworld.connect.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.talroza.psworld.R;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;

public class TwitterActivity extends Activity {

    WebView webView;
    String authInfo;
    static final int GET_LOGIN_INFORMATION = 1;
	
	/**
	 * These two values are passed to setOAuthConsumer before every request-token call.
	 */
	private static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
        setContentView(R.layout.connect_twitter);
        Button twitter_login = (Button) findViewById(R.id.twitter_login_button);
	    twitter_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new Thread is started on each tap, so repeated taps start separate token
				// requests.
				new Thread() { public void run() {
				try{
				Twitter t = new TwitterFactory().getInstance();
				t.setOAuthConsumer(TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);
				String callbackURL = "boston-android:///";
				// Makes a network request, so it runs off the UI thread. On TwitterException the
				// trace is only printed and no page is opened.
				RequestToken rToken = t.getOAuthRequestToken(callbackURL);
				// The request token is not stored anywhere, so this intent is the last thing this
				// class does in the flow.
				startActivity(new Intent("android.intent.action.VIEW",
		                    Uri.parse(rToken.getAuthenticationURL())));

                } catch(TwitterException e) { e.printStackTrace(); }
				} }.start();
			}
		});
	}  
}
