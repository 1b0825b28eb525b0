/*
 * Holds one instructor parsed from JSON and exposes it as a Searchable that opens
 * InstructorActivity. getName combines first and last name, and the image is resolved to a URL
 * through ServiceProvider. getDefaultInstructor builds stand-alone placeholders with id "-1" for
 * names that have no record.
 */
package com.talroza.psworld.data;

import com.talroza.psworld.instructors.InstructorActivity;
import com.talroza.psworld.service.ServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class Instructor extends Searchable {
	
	private static Instructor defaultInstructor = new Instructor("-1", "Default", "Instructor", "", "", "");
	
	public static final String INSTRUCTOR_INDEX = "instructor.index";
	
	private String firstName;
	private String lastName;
	private String description;
	private String bio;
	private String image;
	
	public String getFirstName() {
		return firstName;
	}
	
	public String getLastName() {
		return lastName;
	}
	
	public String getName() {
		// The last name is appended only when it is non-empty. First "Jo" with last "" gives "Jo";
		// with last "Ray" it gives "Jo Ray".
		return (lastName != null && !lastName.equals("")) ? firstName + " " + lastName : firstName;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getBio() {
		return bio;
	}
	
	/**
	 * @return The URL for the speaker image
	 */
	public String getImageURL() {
		return ServiceProvider.getImageURL(image);
	}
	
	private Instructor(String id, String firstName, String lastName, String description, String bio, String image) {
		super(id);
		this.firstName = firstName;
		this.lastName = lastName;
		this.description = description;
		this.bio = bio;
		this.image = image;
	}
	
	public Instructor(JSONObject jsonInstructor) throws JSONException {
		// The JSON field "title" is what fills description.
		this(jsonInstructor.getString("id"), 
				jsonInstructor.getString("firstName"), 
				jsonInstructor.getString("lastName"),
				jsonInstructor.getString("title"),
				jsonInstructor.getString("bio"),
				jsonInstructor.getString("image"));
	}
	
	public static Instructor getDefaultInstructor(String name) {
		// Returns a new object on each call. The whole name goes into firstName with an empty
		// lastName, so getName returns the name unchanged.
		return new Instructor("-1", name, "", "", "", "");
	}
	
	public Class getActivityClass() {
		return InstructorActivity.class;
	}
	
	public String getIndexKey() {
		return INSTRUCTOR_INDEX;
	}
}
