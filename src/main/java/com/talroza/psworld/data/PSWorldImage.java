/*
 * Holds an image record's id, URL and file name, read once from a JSON object and then exposed
 * only through getters.
 */
package com.talroza.psworld.data;

import org.json.JSONException;
import org.json.JSONObject;

public class PSWorldImage {
	
	private String id;
	private String url;
	private String filename;
	
	public String getID() {
		return id;
	}
	
	public String getURL() {
		return url;
	}
	
	public String getFilename() {
		return filename;
	}
	
	private PSWorldImage(String id, String url, String filename) {
		this.id = id;
		this.url = url;
		this.filename = filename;
	}
	
	/**
	 * getString throws JSONException if id, url or filename is missing.
	 */
	public PSWorldImage(JSONObject jsonPSWorldImage) throws JSONException {
		this(jsonPSWorldImage.getString("id"), 
				jsonPSWorldImage.getString("url"),
				jsonPSWorldImage.getString("filename"));
	}
}
