/*
 * Holds one venue location parsed from JSON, with map coordinates and a map image, and exposes it
 * as a Searchable that opens MapActivity. A single shared TBD placeholder stands in where a
 * location is not set. The image is kept as a file name and resolved to a URL through
 * ServiceProvider.
 */
package com.talroza.psworld.data;

import com.talroza.psworld.map.MapActivity;
import com.talroza.psworld.service.ServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class Location extends Searchable {

	/**
	 * Placeholder with id "-1", name "TBD", no image and coordinates 0,0. getTBDLocation returns
	 * this same instance every time.
	 */
	private static Location tbd = new Location("-1", "TBD", "", "0", "0");
	
	public static final String LOCATION_INDEX = "location.index";
	public static final String LOCATION_X_COORDINATE_INDEX = "location.x.coordinate.index";
	public static final String LOCATION_Y_COORDINATE_INDEX = "location.y.coordinate.index";

	
	private String name;
	private double x_coordinate;
	private double y_coordinate;
	private String image;
	
	public String getName() {
		return name;
	}
	
	public double getXCoordinate() {
		return x_coordinate;
	}
	
	public double getYCoordinate() {
		return y_coordinate;
	}
	
	public String getImageURL() {
		return ServiceProvider.getImageURL(image);
	}
	
	/**
	 * @return The image file name
	 */
	public String getImageName() {
		return image;
	}
	
	private Location(String id, String name, String image, String x_coordinate, String y_coordinate) {
		super(id);
		this.name = name;
		this.image = image;
		// Double.parseDouble throws NumberFormatException for non-numeric x or y. The JSON
		// constructor does not catch it.
		this.x_coordinate = Double.parseDouble(x_coordinate);
		this.y_coordinate = Double.parseDouble(y_coordinate);
	}
	
	public Location(JSONObject jsonLocation) throws JSONException {
		this(jsonLocation.getString("id"), 
				jsonLocation.getString("name"), 
				jsonLocation.getString("mapImage"),
				jsonLocation.getString("x"),
				jsonLocation.getString("y"));
	}
	
	public static Location getTBDLocation() {
		return tbd;
	}
	
	public Class getActivityClass() {
		return MapActivity.class;
	}
	
	public String getIndexKey() {
		return LOCATION_INDEX;
	}
}
