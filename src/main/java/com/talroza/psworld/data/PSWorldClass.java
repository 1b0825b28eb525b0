/*
 * Holds one conference class parsed from JSON. Start and end strings are turned into Dates through
 * DateTimeProvider, and location and instructor names are resolved to objects through
 * ServiceProvider on request. getEmptyClass builds placeholders titled "empty" that MySchedule
 * puts in timeslots with no picks. isEmptyClass recognises those placeholders by title. The backup
 * flag is set from outside by MySchedule to mark picks after the first in a slot.
 */
package com.talroza.psworld.data;

import com.talroza.psworld.classes.ClassActivity;
import com.talroza.psworld.service.DateTimeProvider;
import com.talroza.psworld.service.ServiceProvider;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * PSWorld Class Object
 */
public class PSWorldClass extends Searchable {
	
	public static final String CLASS_FILTER = "class.filter";
	public static final String CLASS_FILTER_NAME = "class.filter.name";
	public static final String CLASS_FILTER_INSTRUCTOR = "class.filter.instructor";
	public static final String CLASS_FILTER_DATE = "class.filter.date";
	public static final String CLASS_FILTER_SESSION = "class.filter.session";
	
	public static final String CLASS_TRACK = "class.track";
	public static final String CLASS_TYPE = "class.type";
	public static final String CLASS_TIMESLOT = "class.timeslot";
	
	public static final String CLASS_INDEX = "class.index";
	
	private float cost;
	private Date start_time;
	private Date end_time;
	private String title;
	private String description;
	private String track;
	private String instructors;
	/**
	 * The raw input strings are kept alongside the parsed Dates.
	 */
	private String starttime;
	private String endtime;
	private String duration;
	private String location;
	private String status;
	private String schedule;
	private boolean isBackUp = false;
	
	public String getTitle() {
		return title;
	}
	
	public String getTrack() {
		return track;
	}

	public String getStatus() {
		return status;
	}
		
	public List<Instructor> getInstructors() {
		List<Instructor> class_instructors = new ArrayList<Instructor>();
		// Names are looked up one by one, so the result has one entry per name, in the same order.
		for (String instructor: getInstructorNames())
			class_instructors.add(ServiceProvider.getInstructorByName(instructor));
		return class_instructors;
	}
	
	public String[] getInstructorNames() {
		// The pipe is escaped because split takes a regex. "A|B" becomes {"A", "B"}.
		return instructors.split("\\|");
	}
	
	public String getDescription() {
		return description;
	}
	
	public Date getStartTime() {
		return start_time;
	}
	
	public Date getEndTime() {
		return end_time;
	}
	
	public String getClassTimeDuration() {
		return duration;
	}
	
	public String getClassDate() {
		return DateTimeProvider.getDateTimeStringFromDate(getStartTime());
	}
	
	public float getCost() {
		return cost;
	}
	
	public Location getLocation() {
		return ServiceProvider.getLocation(location);
	}
	
	public String getScheduleID() {
		return schedule;
	}
	
	private PSWorldClass(String id, String title, String track, String instructors, String status, String description, String start_time, String end_time, String duration, String location, String schedule) throws ParseException{
		super(id);
		this.title = title;
		this.track = track;
		this.instructors = instructors;
		this.status = status;
		this.description = description;
		this.duration = duration;
		this.starttime = start_time;
		this.start_time = DateTimeProvider.getDateFromInputString(start_time); 
		this.endtime = end_time;
		this.end_time = DateTimeProvider.getDateFromInputString(end_time);
		this.location = location;
		this.schedule = schedule;
	}

	public PSWorldClass(JSONObject jsonClass) throws JSONException, ParseException {
		this(jsonClass.getString("id"), 
				jsonClass.getString("name"), 
				jsonClass.getString("track"), 
				jsonClass.getString("instructors"),
				"",
				jsonClass.getString("description"),
				jsonClass.getString("startDate"), 
				jsonClass.getString("endDate"), 
				jsonClass.getString("time"), 
				jsonClass.getString("location"),
				jsonClass.getString("schedule"));
	}
	
	public static PSWorldClass getEmptyClass(Date starttimedate) {
		String starttime = DateTimeProvider.getInputStringFromDate(starttimedate);
		PSWorldClass emptyClass;
		try {
			// The placeholder is recognised later by its title "empty". Its end time equals its
			// start time.
			emptyClass = new PSWorldClass("-1", "empty", "empty", "none", "old", "empty class", starttime, starttime, "", "none", "none");
			// start_time becomes exactly the Date passed in, not a round trip through the input
			// string format, so it matches the timeslot key.
			emptyClass.start_time = starttimedate;
		} catch (ParseException e) {
			e.printStackTrace();
			// Callers get null when construction fails.
			emptyClass = null;
		}
		return emptyClass;
	}
	
	public boolean isEmptyClass() {
		// Any class whose title is "empty" is treated as a placeholder.
		return getName().equals("empty");
	}
	
	public void setIsBackUp(boolean isBackUp) {
		this.isBackUp = isBackUp;
	}
	
	public boolean getIsBackUp() {
		return isBackUp;
	}
	
	public boolean isKeyNote() {
		// The keynote is detected by an exact, case-sensitive title match.
		return getTitle().equals("Opening Ceremony & Keynote");
	}
	
	public String getName() {
		return getTitle();
	}
	
	public Class getActivityClass() {
		return ClassActivity.class;
	}
	
	public String getIndexKey() {
		return CLASS_INDEX;
	}
}
