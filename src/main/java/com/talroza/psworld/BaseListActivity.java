package com.talroza.psworld;

import android.app.ListActivity;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class BaseListActivity extends ListActivity {
	
	@Override
	public void onResume() {
		super.onResume();
		
		ListView listview = getListView();
		BaseAdapter listadapter = (BaseAdapter) listview.getAdapter();
		if (listadapter != null) {
			listadapter.notifyDataSetChanged();
		}
	}
				
}
