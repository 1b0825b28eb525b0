/*
 * Represents a named schedule and lazily gathers its classes from ServiceProvider by matching each
 * class's schedule id against its own id. containsClass matches by id, while removeClass matches
 * by instance. Subclasses may replace getClasses, and containsClass then follows the override.
 */
package com.talroza.psworld.data;

import com.talroza.psworld.classes.ClassesListActivity;
import com.talroza.psworld.service.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Standard Search Object
 */
public class Schedule extends Searchable {
	
	public static final String MY_SCHEDULE = "my.schedule";
	
	public static final String SCHEDULE_INDEX = "schedule.index";

	private String name;
	
	protected List<PSWorldClass> classes;
	
	public String getName() {
		return name;
	}
	
	public List<PSWorldClass> getClasses() {
		// The list is filled once, on the first call; later changes to ServiceProvider's classes
		// are not picked up.
		if (classes == null) {
			classes = new ArrayList<PSWorldClass>();
			List<PSWorldClass> psworld_classes = ServiceProvider.getClasses();
			for (PSWorldClass psworld_class: psworld_classes)
				if (psworld_class.getScheduleID().equals(getID()))
					classes.add(psworld_class);
		}
		
		return classes;
	}
	
	public boolean containsClass(PSWorldClass psworld_class) {
		for (PSWorldClass schedule_class: getClasses())
			if (schedule_class.getID().equals(psworld_class.getID()))
				return true;
		return false;
	}
	
	public void addClass(PSWorldClass psworld_class) {
		// containsClass calls getClasses first, which ensures classes is initialised before the
		// append.
		if (!containsClass(psworld_class))
			classes.add(psworld_class);
	}
	
	public void removeClass(PSWorldClass psworld_class) {
		// List.remove uses equals, which neither PSWorldClass nor Searchable overrides, so only
		// the same instance is removed.
		classes.remove(psworld_class);
	}
	
	public Schedule(String id, String name) {
		super(id);
		this.name = name;
	}
	
	public Schedule(JSONObject jsonSchedule) throws JSONException {
		this(jsonSchedule.getString("id"), 
				jsonSchedule.getString("name"));
	}
	
	public Class getActivityClass() {
		return ClassesListActivity.class;
	}
	
	public String getIndexKey() {
		return SCHEDULE_INDEX;
	}
}
