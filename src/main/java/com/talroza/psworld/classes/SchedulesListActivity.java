/*
 * Lists every schedule from ServiceProvider.getSchedules() and routes a tap by position. Row 0
 * opens ClassFiltersActivity; any other row opens ClassesListActivity for that schedule's ID, with
 * type "schedule.index". The adapter reads ServiceProvider on each getCount and getView call
 * instead of keeping a copy, so a redraw reflects the provider's current schedules. Row icons are
 * also picked by position, matching the routing.
 */
package com.talroza.psworld.classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talroza.psworld.BaseListActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.data.Schedule;
import com.talroza.psworld.service.ServiceProvider;

public class SchedulesListActivity extends BaseListActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.schedules_list);
		
		ListView list = getListView();
		list.setAdapter(new SchedulesListAdaptor());
	}
	
    /**
     * getItem and getItemId return null and 0, so onListItemClick works from the position alone.
     */
    private class SchedulesListAdaptor extends BaseAdapter {

        private LayoutInflater mInflater;
        
        public SchedulesListAdaptor() {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return ServiceProvider.getSchedules().size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            
            ViewHolder holder;

            // A convertView is reused together with its ViewHolder tag; only new rows are
            // inflated.
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.schedules_listitem, null);

                holder = new ViewHolder();
                holder.name = (TextView)convertView.findViewById(R.id.schedule_name_text);
                holder.image = (ImageView)convertView.findViewById(R.id.schedule_image_view);
                
                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            Schedule schedule = ServiceProvider.getSchedules().get(position);
            
    		holder.name.setText(schedule.getName());  
    		// Picks the icon by position: 1 gives expoclass_icon, 2 gives conf_icon, and 0 or
    		// anything past 2 gives psw_icon.
    		holder.image.setImageResource(position == 1 ? R.drawable.expoclass_icon : position == 2 ? R.drawable.conf_icon : R.drawable.psw_icon);
    		
            return convertView;
        }

        private class ViewHolder {

      		TextView name;
      		ImageView image;

        }
    }
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
			
           // Row 0 opens the filter screen without passing its schedule; ClassFiltersActivity
           // reads schedule 0 itself when a filter is tapped.
           if (position == 0) {
        	 	Intent classfilterIntent = new Intent(this, ClassFiltersActivity.class);
        		startActivity(classfilterIntent);
           } else {
        	   	Intent scheduleIntent = new Intent(this, ClassesListActivity.class);
           		scheduleIntent.putExtra("class.type", "schedule.index");
           		scheduleIntent.putExtra("class.index", ServiceProvider.getSchedules().get(position).getID()); 
           		startActivity(scheduleIntent);
           }
	}
}
