/*
 * Holds one message parsed from JSON and tracks whether it has been read. The read flag is loaded
 * from Cache at construction and written back by markRead. The key is built from the message id,
 * so the state survives rebuilding the object from fresh JSON.
 */
package com.talroza.psworld.data;

import com.talroza.psworld.messages.MessageActivity;
import com.talroza.psworld.util.Cache;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Standard Search Object
 */
public class Message extends Searchable {
	
	public static final String MESSAGE_INDEX = "message.index";
	private static final String MESSAGE_READ_CACHE_INDEX = "message.id.read";

	private String title;
	private boolean read;
	private String body;
	private String date;
	
	public String getTitle() {
		return title;
	}
	
	public boolean getRead() {
		return read;
	}
	
	public void markRead() {
		this.read = true;
		// Writing the flag to Cache under the per-message key means a Message built later with the
		// same id starts out as read.
		Cache.cacheBoolean(getReadCacheKey(), true);
	}
	
	public String getBody() {
		return body;
	}
	
	private Message(String id, String title, String body, String date) {
		super(id);
		this.title = title;
		// getID already works here because super(id) ran first.
		this.read = Cache.getCachedBoolean(getReadCacheKey());
		this.body = body;
		this.date = date;
	}
	
	public Message(JSONObject jsonMessage) throws JSONException {
		this(jsonMessage.getString("id"), 
				jsonMessage.getString("title"),
				jsonMessage.getString("body"),
				jsonMessage.getString("date"));
	}
	
	private String getReadCacheKey() {
		// For id "12" the key is "message.id.read12".
		return MESSAGE_READ_CACHE_INDEX + getID();
	}
	
	public Class getActivityClass() {
		return MessageActivity.class;
	}
	
	public String getName() {
		return getTitle();
	}
	
	public String getIndexKey() {
		return MESSAGE_INDEX;
	}
}
