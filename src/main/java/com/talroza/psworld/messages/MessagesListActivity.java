/*
 * Lists ServiceProvider's messages in their list order, with an unread marker on each row. A click
 * opens MessageActivity for the message at that position. The adapter reads the message list live
 * for the count and for every row.
 */
package com.talroza.psworld.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talroza.psworld.BaseListActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.data.Message;
import com.talroza.psworld.service.ServiceProvider;

/**
 * Lists the messages, unread ones marked. BaseListActivity redraws the rows on resume, so a
 * message read in MessageActivity shows as read on return.
 */
public class MessagesListActivity extends BaseListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messages_list);
		getListView().setAdapter(new MessagesListAdapter());
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent messageIntent = new Intent(this, MessageActivity.class);
		// Indexes the same list, in the same order, as getView, so the clicked row and the opened
		// message agree.
		messageIntent.putExtra(Message.MESSAGE_INDEX, ServiceProvider.getMessages().get(position).getID());
		startActivity(messageIntent);
	}

	private class MessagesListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MessagesListAdapter() {
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			// Read on every call, so the count follows the current message list.
			return ServiceProvider.getMessages().size();
		}

		public Object getItem(int position) {
			// Rows carry no item or ID here; onListItemClick finds the message by position
			// instead.
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// There is only one row layout, so any recycled view can be reused as it is.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.messages_listitem, null);
			}
			Message message = ServiceProvider.getMessages().get(position);
			((TextView) convertView.findViewById(R.id.message_title_text)).setText(message.getTitle());
			((TextView) convertView.findViewById(R.id.message_desc_text)).setText(message.getBody());
			// INVISIBLE keeps the marker's space, so read and unread titles stay aligned.
			convertView.findViewById(R.id.message_read_view).setVisibility(message.getRead() ? View.INVISIBLE : View.VISIBLE);
			return convertView;
		}
	}
}
