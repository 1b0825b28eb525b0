package com.talroza.psworld.exhibitors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talroza.psworld.BaseListActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.data.Exhibitor;
import com.talroza.psworld.service.ServiceProvider;
import com.talroza.psworld.widget.SectionedAdapter;

/**
 * Exhibitors in sections by the first letter of their name, "#" for digits. A row opens the
 * exhibitor; platinum sponsors carry the platinum flag.
 */
public class ExhibitorsListActivity extends BaseListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exhibitors_list);
		getListView().setAdapter(new ExhibitorsListAdapter(ServiceProvider.getSectionedExhibitors(), this));
	}

	private class ExhibitorsListAdapter extends SectionedAdapter<Exhibitor> {

		public ExhibitorsListAdapter(SectionedData<Exhibitor> exhibitors, Context context) {
			super(exhibitors, context);
		}

		@Override
		public View getSectionRowView(Exhibitor exhibitor, View convertView) {
			// A recycled view may be a section header, which is not reused for a row.
			if (convertView == null || convertView.findViewById(R.id.exhibitor_name_text) == null) {
				convertView = mInflater.inflate(R.layout.exhibitor_listitem, null);
			}
			((TextView) convertView.findViewById(R.id.exhibitor_name_text)).setText(exhibitor.getName());
			convertView.findViewById(R.id.exhibitor_plat_image).setVisibility(exhibitor.isPlatinum() ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}

		@Override
		public void setOnClickListener(final Exhibitor exhibitor, View view) {
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent exhibitorIntent = new Intent(ExhibitorsListActivity.this, ExhibitorActivity.class);
					exhibitorIntent.putExtra(Exhibitor.EXHIBITOR_INDEX, exhibitor.getID());
					startActivity(exhibitorIntent);
				}
			});
		}
	}
}
