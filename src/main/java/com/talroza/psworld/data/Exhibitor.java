/*
 * Holds one exhibitor parsed from a JSON object and exposes it as a Searchable that opens
 * ExhibitorActivity under the exhibitor index key. Location and image are kept as raw strings.
 * They are resolved through ServiceProvider only when getLocation or getImageURL is called.
 */
package com.talroza.psworld.data;

import com.talroza.psworld.exhibitors.ExhibitorActivity;
import com.talroza.psworld.service.ServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Regular Exhibitor
 */
public class Exhibitor extends Searchable {
	
	public static final String EXHIBITOR_PLATINUM = "platinum";
	public static final String EXHIBITOR_INDEX = "exhibitor.index";
	
	private String name;
	private String description;
	private String location;
	private String image;
	private String sponsor_level;
	
	public String getName() {
		return name;
	}
	
	public String getDescription() {
		// A null description and the literal text "null" both become an empty string, so callers
		// can display the result directly.
		return (description != null && !description.equals("null")) ? description : "";
	}

	public Location getLocation() {
		return ServiceProvider.getLocation(location);
	}
	
	/**
	 * @return The URL for the exhibitor image
	 */
	public String getImageURL() {
		return ServiceProvider.getImageURL(image);
	}
	
	public String getSponsorLevel() {
		return sponsor_level;
	}
	
	public boolean isPlatinum() {
		// The comparison is exact and case-sensitive: "Platinum" does not count as platinum.
		return sponsor_level.equals(EXHIBITOR_PLATINUM);
	}
	
	public Exhibitor(String id, String name, String description, String image, String location, String sponsor_level) {
		super(id);
		this.name = name;
		this.description = description;
		this.image = image;
		this.location = location;
		this.sponsor_level = sponsor_level;
	}
	
	public Exhibitor(JSONObject jsonExhibitor) throws JSONException {
		// getString throws JSONException if any of the six keys is missing, so a partial record
		// produces no Exhibitor.
		this(jsonExhibitor.getString("id"), 
				jsonExhibitor.getString("name"),
				jsonExhibitor.getString("description"),
				jsonExhibitor.getString("image"),
				jsonExhibitor.getString("location"),
				jsonExhibitor.getString("sponsor_level"));
	}
	
	public Class getActivityClass() {
		return ExhibitorActivity.class;
	}
	
	public String getIndexKey() {
		return EXHIBITOR_INDEX;
	}
}
