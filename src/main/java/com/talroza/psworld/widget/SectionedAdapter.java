/*
 * Flattens titled sections into one list: each section takes a header position followed by one
 * position per item, in the order of getSectionTitles. getCount, getRowObject and getSectionTitle
 * each walk that order to map a position, and getView shows a header wherever no row object is
 * found, leaving item views and their clicks to subclasses.
 */
package com.talroza.psworld.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talroza.psworld.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SectionedAdapter<T> extends BaseAdapter {

	protected LayoutInflater mInflater;

	private SectionedData<T> sectionedData;

	public void setSectionedData(SectionedData<T> sectionedData) {
		this.sectionedData = sectionedData;
		notifyDataSetChanged();
	}

	public SectionedAdapter(SectionedData<T> sectionedData, Context context) {
		this.sectionedData = sectionedData;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		int count = 0;
		for (String key : sectionedData.getSectionTitles()) {
			// The +1 counts the section header; e.g. sections of 2 and 1 items give 5.
			count = count + sectionedData.getSection(key).size() + 1;
		}
		return count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		T rowObject = sectionedData.getRowObject(position);
		// Null marks a header position, the first position of each section.
		if (rowObject == null) {
			view = getSectionHeaderView(
					sectionedData.getSectionTitle(position), convertView);
		} else {
			view = getSectionRowView(rowObject, convertView);
			view.setClickable(true);
			setOnClickListener(rowObject, view);
		}
		return view;
	}

	public View getSectionHeaderView(String title, View convertView) {
		// convertView is not reused; a new header view is inflated on every call.
		View view = mInflater.inflate(R.layout.section_title_listitem, null);
		TextView sectionTitle = (TextView) view
				.findViewById(R.id.section_title_text);
		sectionTitle.setText(title);
		return view;
	}

	public abstract View getSectionRowView(T t, View convertView);

	public abstract void setOnClickListener(T t, View view);

	public static class SectionedData<T> {
		private List<String> sectionTitles = new ArrayList<String>();
		private Map<String, List<T>> sectionData = new HashMap<String, List<T>>();

		public List<String> getSectionTitles() {
			return sectionTitles;
		}

		/**
		 * An unknown key gets a new empty list that is stored, so callers fill a section by adding
		 * to the returned list.
		 */
		public List<T> getSection(String key) {
			if (sectionData.get(key) == null) {
				sectionData.put(key, new ArrayList<T>());
			}
			return sectionData.get(key);
		}

		public T getRowObject(int position) {
			for (String key : sectionTitles) {
				if (position == 0) {
					return null;
				}
				// Positions 1 to size inside a section are its items; e.g. with section A of 2
				// items and B of 1, position 4 becomes 4-1-2 = 1 at B and returns B's item 0.
				if (position < sectionData.get(key).size() + 1) {
					return sectionData.get(key).get(position - 1);
				}
				position = position - 1;
				position = position - sectionData.get(key).size();
			}
			return null;
		}
		
		public String getSectionTitle(int position) {
			for (String key : sectionTitles) {
				if (position == 0) {
					return key;
				}
				// An item position drops below zero at the next section and yields null, as does
				// any position past the last section.
				if (position < 0) {
					return null;
				}
				position = position - 1;
				position = position - sectionData.get(key).size();
			}
			return null;
		}
	}

}
