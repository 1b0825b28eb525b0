/*
 * Presents ServiceProvider's classes, instructors and exhibitors as one indexed list. The sizes
 * are read again on every call, so no copy is kept.
 */
package com.talroza.psworld.data;

import com.talroza.psworld.service.ServiceProvider;

import java.util.AbstractList;

/**
 * Read-only view over ServiceProvider's classes, then instructors, then exhibitors, always
 * reflecting their current contents.
 */
public class SearchableList extends AbstractList<Searchable> {

	@Override
	public Searchable get(int position) {
		// The range checks below pick the list. For example, with 5 classes and 3 instructors,
		// position 6 falls among the instructors.
		int index = Searchable.getSearchablesIdx(position);
		int classes = ServiceProvider.getClasses().size();
		int instructors = ServiceProvider.getInstructors().size();
		if (position < classes) {
			return ServiceProvider.getClasses().get(index);
		} else if (position < classes + instructors) {
			return ServiceProvider.getInstructors().get(index);
		}
		return ServiceProvider.getExhibitors().get(index);
	}

	@Override
	public int size() {
		return ServiceProvider.getClasses().size() + ServiceProvider.getInstructors().size()
				+ ServiceProvider.getExhibitors().size();
	}
}
