/*
 * Lists every Searchable from ServiceProvider and, on the search button, narrows it by a
 * case-insensitive substring match on name. The adapter holds the list currently shown. Each
 * search builds a new list from the provider's full list and hands it to setSearchables, which
 * notifies the view. A tapped row opens that item's own activity class and passes its ID under the
 * item's own extra key, so each searchable decides how it is opened.
 */
package com.talroza.psworld.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talroza.psworld.BaseListActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.data.Searchable;
import com.talroza.psworld.service.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends BaseListActivity {

	SearchListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_list);
		
		ListView list = getListView();

		adapter = new SearchListAdapter();
		list.setAdapter(adapter);
		// The full list is shown until the first search.
		adapter.setSearchables(ServiceProvider.getSearchableList());

		final EditText search_text = (EditText) findViewById(R.id.search_text);

		Button search_button = (Button) findViewById(R.id.search_button);
		search_button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Lower-casing both the query and each name makes the match case-insensitive. An
				// empty query matches every name, because contains("") is true, so it brings back
				// the full list.
				String text = search_text.getText().toString().toLowerCase();
				
				// filter the searchables by name
				List<Searchable> filtered_searchables = new ArrayList<Searchable>();

				// The provider's list is read again on each click, so the filter covers whatever
				// it holds at that moment.
				for(int i =0; i < ServiceProvider.getSearchableList().size(); i++){
					Searchable searchable = ServiceProvider.getSearchableList().get(i);
					// check if name indicates that obj contains the filter
					if(!searchable.getName().toLowerCase().contains(text))
						continue;

					// else add to filtered list
					filtered_searchables.add(searchable);
				}
				
				// update adapter
				adapter.setSearchables(filtered_searchables);
			}
		});
	}

	// open the selected searchable in its activity
	public void onListItemClick(ListView l, View v, int position, long id){
		
		// The position indexes the adapter's current, possibly filtered list, not the provider's
		// full list.
		Searchable searchable = adapter.searchables.get(position);
		Intent searchableIntent = new Intent(this, searchable.getActivityClass());
		// Key and value both come from the searchable, so the target activity must read the same
		// key the item reports.
		searchableIntent.putExtra(searchable.getIndexKey(), searchable.getID());
		startActivity(searchableIntent);
	}
	
	private class SearchListAdapter extends BaseAdapter{

		private List<Searchable> searchables = new ArrayList<Searchable>();
		private LayoutInflater mInflater;

		public SearchListAdapter(){
			mInflater = (LayoutInflater)SearchListActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setSearchables(List<Searchable> searchables){
			// Keeps a reference to the given list and makes no copy.
			this.searchables = searchables;
			notifyDataSetChanged();
		}
		
		public int getCount() {
			return searchables.size(); 
		}

		/**
		 * No item object is returned; onListItemClick reads the searchables field directly
		 * instead.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A row is inflated only when none is recycled, and the ViewHolder tag keeps
			// findViewById off reused rows.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.search_listitem, null);
				
				holder = new ViewHolder();
				holder.name = (TextView)convertView.findViewById(R.id.searchable_name_text);
				
				convertView.setTag(holder);
			} 
			else{
				holder = (ViewHolder) convertView.getTag();
			}

			Searchable searchable = searchables.get(position);
			holder.name.setText(searchable.getName());

			
			return convertView;
		}

		private class ViewHolder {
			TextView name;
		}
	}
}
