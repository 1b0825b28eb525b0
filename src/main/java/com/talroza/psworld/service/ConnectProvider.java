/*
 * Opens the system chooser with an email about the event. The two public overloads each build a
 * body, either generic or naming one class, and pass it to the private overload. That overload
 * adds a fixed subject, sets the email MIME type and starts the chooser from the given Activity.
 */
package com.talroza.psworld.service;

import android.app.Activity;
import android.content.Intent;

import com.talroza.psworld.data.PSWorldClass;

public class ConnectProvider {

	public static void composeEmail(Activity context) {
		String body =         "Hey!  Check out Photoshop World, it is awesome!\n\nhttp://www.photoshopworld.com/schedule.html";
		
		composeEmail(context, body);
	}
	
	public static void composeEmail(Activity context, PSWorldClass psworld_class) {
		// getName() is called directly, so psworld_class must not be null.
		String body =         "Hey! Check out \"" + psworld_class.getName() + "\" at Photoshop World, it is awesome! http://www.photoshopworld.com/schedule.html";
		
		composeEmail(context, body);
	}
	
	private static void composeEmail(Activity context, String body) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		String subject =        "My Photoshop World Schedule";
		sendIntent.putExtra(Intent.EXTRA_TEXT, body);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The message/rfc822 type limits the chooser mostly to apps that handle email.
		sendIntent.setType("message/rfc822");
		context.startActivity(Intent.createChooser( sendIntent, "Title:"));
	}
}
