/*
 * Keeps the user's chosen classes grouped by timeslot start time in milliseconds and persists
 * their ids as one pipe-separated cached string. On first use, init makes an empty list for each
 * timeslot from ServiceProvider. It then refills those lists from the cache or, if nothing is
 * cached, from schedule "3". getClasses flattens the map into the inherited classes list. It puts
 * a placeholder in each slot with no picks and marks every class after a slot's first as a backup.
 */
package com.talroza.psworld.data;

import android.util.Log;

import com.talroza.psworld.service.ServiceProvider;
import com.talroza.psworld.util.Cache;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MySchedule extends Schedule {
	
	private Map<Long, List<PSWorldClass>> timeslot_classes;
	
	private static String MYSCHEDULE_KEY = "myschedule.classes.key";
	
	public MySchedule() {
		super(MY_SCHEDULE, "My PSWorld Schedule");
	}

	public List<PSWorldClass> getClasses() {
		if (timeslot_classes == null) 
			init();
		
		// The list is rebuilt on every call from the map. Its order follows HashMap key order, not
		// time order.
		classes = new ArrayList<PSWorldClass>();

		Set<Long> keys = timeslot_classes.keySet();
		for (Long timeslot: keys) {
			List<PSWorldClass> timeslotclasses = timeslot_classes.get(timeslot);
			if (timeslotclasses.size() == 0) {
				classes.add(PSWorldClass.getEmptyClass(new Date(timeslot)));
			} else {	
				for (int i=0; i < timeslotclasses.size(); i++) {
					PSWorldClass timeslotclass = timeslotclasses.get(i);
					// Index 0 of a slot is its primary pick. For a slot holding A then B, A gets
					// isBackUp false and B gets true.
					timeslotclass.setIsBackUp(i != 0);
					classes.add(timeslotclass);
				}
			}
		}
		
		return classes;
	}
	
	private List<PSWorldClass> getClasses(Date timeslot_date) {
		Long timeslot = timeslot_date.getTime();
		// Creating a list on a miss means a class whose start time matches no timeslot still gets
		// a slot of its own.
		if (timeslot_classes.get(timeslot) == null)
			timeslot_classes.put(timeslot, new ArrayList<PSWorldClass>());
		
		return timeslot_classes.get(timeslot);
	}
	
	public void refresh() {
		init();
	}
	
	private void init() {
		try {
			long time = new Date().getTime();
			timeslot_classes = new HashMap<Long,List<PSWorldClass>>();
			for (TimeSlot timeslot: ServiceProvider.getTimeSlots()) {
				getClasses(timeslot.getStartTime());
			}
			
			if (restoreClasses())
				return;
			
			// This is reached only when no cache exists. Each addClass call also saves, so the
			// cache is rewritten once per class.
			Schedule conf = ServiceProvider.getSchedule("3");
			List<PSWorldClass> conf_classes = conf.getClasses();
			for (PSWorldClass psworld_class: conf_classes) {
				addClass(psworld_class);
			}
			Log.i("INFO", "INIT: " + (new Date().getTime() - time));
		} catch (Exception e) {
			return;
		}
	}
	
	public void addClass(PSWorldClass psworld_class) {
		// containsClass goes through the overridden getClasses, so it compares ids against the
		// freshly flattened list.
		if (!containsClass(psworld_class) && psworld_class != null) {
			getClasses(psworld_class.getStartTime()).add(psworld_class);
			saveClasses();
		}
	}
	
	public void removeClass(PSWorldClass psworld_class) {
		if (containsClass(psworld_class))
			getClasses(psworld_class.getStartTime()).remove(psworld_class);
		// The cache is rewritten even when nothing was removed.
		saveClasses();
	}
	
	private void saveClasses() {
		// Ids are appended, so adding 5 then 7 stores "5|7|" and a restore keeps each timeslot's
		// primary first. Empty placeholders are never saved.
		String class_ids = "";
		for (PSWorldClass psworld_class: getClasses()) {
			if (!psworld_class.isEmptyClass())
				class_ids = class_ids+psworld_class.getID()+"|";
		}
		Cache.cacheString(MYSCHEDULE_KEY, class_ids);
	}
	
	private boolean restoreClasses() {
		String class_ids_cache = Cache.getCachedString(MYSCHEDULE_KEY);
		if (class_ids_cache != null) {
			// split drops the trailing empty piece left by the final "|". An empty cached string
			// still yields one empty id, which is passed to ServiceProvider.getClass.
			String[] class_ids = class_ids_cache.split("\\|");
			for (String class_id: class_ids) {
				PSWorldClass psworld_class = ServiceProvider.getClass(class_id);
				// Ids that no longer resolve are skipped. Any cached string, even an empty one,
				// counts as restored, so the schedule-3 defaults are not loaded.
				if (psworld_class != null)
					getClasses(psworld_class.getStartTime()).add(psworld_class);
			}
			return true;
		} else {
			return false;
		}
	}
}
