/*
 * Robolectric tests of the sharing screens: the connect menu's rows, Facebook sign-in and posting,
 * the text prefilled for a class, and the Twitter login redirect. Each test launches an activity
 * with the AppTest helper start and drives it with clicks. It then inspects either the views or
 * the intents the activity started, as recorded by its shadow. The Facebook test reads the list
 * returned by the static Facebook.getPosts, so it notes its size before posting and indexes from
 * there. The Twitter test compares against the request token the stub server issued last.
 */
package com.talroza.psworld.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.facebook.android.Facebook;
import com.talroza.psworld.AppTest;
import com.talroza.psworld.R;
import com.talroza.psworld.connect.facebook.FacebookActivity;
import com.talroza.psworld.connect.twitter.TwitterActivity;
import com.talroza.psworld.stubs.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ConnectTest extends AppTest {

	@Test
	public void rowsOpenFacebookTwitterAndEmail() {
		ConnectActivity connect = start(ConnectActivity.class, new Intent());
		connect.findViewById(R.id.connect_facebook_view).performClick();
		// The Facebook and Twitter rows are each checked through follow right after their click,
		// while the email row is checked by hand below because it starts a chooser rather than a
		// screen of this app.
		follow(connect, FacebookActivity.class);
		connect.findViewById(R.id.connect_twitter_text).performClick();
		follow(connect, TwitterActivity.class);

		connect.findViewById(R.id.connect_email_view).performClick();
		// The email row wraps its send intent in a chooser, so the actual message intent is read
		// out of the chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(connect).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		// message/rfc822 is the MIME type of an email message, which narrows the chooser to mail
		// apps.
		assertEquals("message/rfc822", email.getType());
		assertEquals("My Photoshop World Schedule", email.getStringExtra(Intent.EXTRA_SUBJECT));
		// Only the opening of the body is fixed, so the rest of the message text can change
		// without breaking this check.
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey!"));
	}

	@Test
	public void facebookSignsInThenPostsTheEditedText() throws Exception {
		final FacebookActivity facebook = start(FacebookActivity.class, new Intent());
		assertEquals(View.VISIBLE, facebook.findViewById(R.id.facebook_not_connected_view).getVisibility());
		assertEquals(View.GONE, facebook.findViewById(R.id.facebook_share_view).getVisibility());

		facebook.findViewById(R.id.login).performClick();
		assertEquals(View.VISIBLE, facebook.findViewById(R.id.facebook_share_view).getVisibility());
		EditText text = (EditText) facebook.findViewById(R.id.facebook_share_text);
		text.setText(text.getText() + " See you there.");
		// Counting the existing posts first means get(posted) below is the post this click adds,
		// even if the list already holds posts.
		int posted = Facebook.getPosts().size();
		facebook.findViewById(R.id.facebook_share_button).performClick();
		// Progress must show at once on click and hide only when the post completes later, so the
		// test polls with waitUntil instead of asserting right away.
		assertEquals(View.VISIBLE, facebook.findViewById(R.id.facebook_share_progress).getVisibility());
		waitUntil(() -> facebook.findViewById(R.id.facebook_share_progress).getVisibility() == View.GONE);

		// The expected post is the text the screen started with, followed by the suffix appended
		// above.
		assertEquals("Check out PSWorld, it is awesome! See you there.", Facebook.getPosts().get(posted));
		assertEquals("Posted to Facebook", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookTextNamesTheClass() {
		// The class index arrives as a String extra, and the prefilled text must quote that
		// class's title.
		FacebookActivity facebook = start(FacebookActivity.class, new Intent().putExtra("class.index", "104"));
		assertTrue(text(facebook.getWindow().getDecorView(), R.id.facebook_share_text).contains("\"Lightroom Workflow\""));
	}

	@Test
	public void twitterLoginOpensTheAuthenticationPageForItsRequestToken() throws Exception {
		final TwitterActivity twitter = start(TwitterActivity.class, new Intent());
		twitter.findViewById(R.id.twitter_login_button).performClick();
		// The login result arrives later, so the test waits with peekNextStartedActivity, which
		// leaves the intent in place for the getNextStartedActivity call below.
		waitUntil(() -> shadowOf(twitter).peekNextStartedActivity() != null);

		Intent view = shadowOf(twitter).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The authenticate URL must carry the token the stub server issued last, tying the opened
		// page to this login's request.
		assertEquals(System.getProperty("psworld.api.url") + "/oauth/authenticate?oauth_token=" + StubServer.getLastRequestToken(),
				view.getDataString());
	}
}
