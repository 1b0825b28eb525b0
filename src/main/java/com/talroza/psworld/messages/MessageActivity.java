/*
 * Displays one message, found by the ID in the intent, as title and body, and then marks it read.
 */
package com.talroza.psworld.messages;

import android.os.Bundle;
import android.widget.TextView;

import com.talroza.psworld.BaseActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.data.Message;
import com.talroza.psworld.service.ServiceProvider;

/**
 * Shows the message whose ID arrives as "message.index" and marks it read.
 */
public class MessageActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);

		// The message list is requested before the lookup by ID, and its result is not used.
		ServiceProvider.getMessages();
		Message message = ServiceProvider.getMessage(getIntent().getStringExtra(Message.MESSAGE_INDEX));
		((TextView) findViewById(R.id.message_title_text)).setText(message.getTitle());
		((TextView) findViewById(R.id.message_text)).setText(message.getBody());
		// Marking happens as soon as the screen is created, so opening a message counts as reading
		// it.
		message.markRead();
	}
}
