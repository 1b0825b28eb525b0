/*
 * Base for searchable items: each has a string id and supplies a display name, the activity class
 * that shows it, and an index key. getSearchablesIdx maps a position in one combined list to an
 * index within the matching sublist.
 */
package com.talroza.psworld.data;

import com.talroza.psworld.service.ServiceProvider;

/*
 * Standard Search Object
 */
public abstract class Searchable {

	protected String id;
	
	public String getID() {
		return id;
	}
	
	public Searchable(String id) {
		this.id = id;
	}
	
	public abstract String getName();
	
	public abstract Class getActivityClass();
	
	public abstract String getIndexKey();
	
	/**
	 * 
	 * @param position - absolute index of searchable object.
	 * @return Searchable object index given its subclass.
	 */
	public static int getSearchablesIdx(int position) {
		// The combined order is classes, then instructors, then exhibitors. With 10 classes and 4
		// instructors, position 12 gives instructor index 2. Positions past all exhibitors fall
		// back to 0.
		if (position < ServiceProvider.getClasses().size()) {
			return position;
		} else {
			position -= ServiceProvider.getClasses().size();
			if (position < ServiceProvider.getInstructors().size())
				return position;
			else {
				position -= ServiceProvider.getInstructors().size();
				if (position < ServiceProvider.getExhibitors().size())
					return position;
				else
					return 0;
			}	
		}
	}
}
