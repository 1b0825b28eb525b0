package com.talroza.psworld.widget;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Adapter for a ListView that sits inside a scrolling page. Whenever its data changes it sets the
 * ListView's height to fit all of its rows, so the list shows whole instead of scrolling itself.
 */
public abstract class ResizeBaseAdapter extends BaseAdapter {

	private ListView listview;

	public ResizeBaseAdapter(ListView listview) {
		this.listview = listview;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

		int height = 0;
		int widthSpec = MeasureSpec.makeMeasureSpec(listview.getWidth(), listview.getWidth() > 0 ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getCount(); i++) {
			View row = getView(i, null, listview);
			row.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height += row.getMeasuredHeight();
		}
		if (getCount() > 1) {
			height += listview.getDividerHeight() * (getCount() - 1);
		}

		ViewGroup.LayoutParams params = listview.getLayoutParams();
		params.height = height;
		listview.setLayoutParams(params);
	}
}
