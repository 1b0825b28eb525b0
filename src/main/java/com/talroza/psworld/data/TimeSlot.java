/*
 * Holds one timeslot parsed from JSON, keeping start and end both as raw strings and as Dates
 * parsed once by DateTimeProvider. MySchedule uses the millisecond value of getStartTime as its
 * map key, so classes are grouped with a slot only when their start Date is exactly equal to it.
 */
package com.talroza.psworld.data;

import com.talroza.psworld.service.DateTimeProvider;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * TimeSlot i.e. time slot when a class will occur
 */
public class TimeSlot {
	
	private String id;
	private String startTime;
	private String endTime;
	private String type;
	private Date startDate;
	private Date endDate;
	
	public String getID() {
		return id;
	}
	
	public Date getStartTime() {
		return startDate;
	}
	
	public Date getEndTime() {
		return endDate;
	}
	
	public String getType() {
		return type;
	}
	
	private TimeSlot(String id, String start_time, String end_time, String type) {
		this.id = id;
		this.startTime = start_time;
		this.startDate = DateTimeProvider.getDateFromInputString(start_time);
		this.endTime = end_time;
		this.endDate = DateTimeProvider.getDateFromInputString(end_time);
		this.type = type;
	}
	
	public TimeSlot(JSONObject jsonTimeSlot) throws JSONException {
		this(jsonTimeSlot.getString("id"), 
				jsonTimeSlot.getString("startDate"),
				jsonTimeSlot.getString("endDate"),
				jsonTimeSlot.getString("type"));
	}
}
