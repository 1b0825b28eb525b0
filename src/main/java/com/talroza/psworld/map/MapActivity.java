package com.talroza.psworld.map;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.github.droidfu.widgets.WebImageView;
import com.talroza.psworld.BaseActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.data.Location;
import com.talroza.psworld.service.ServiceProvider;

/**
 * Shows the map of the location whose ID arrives as "location.index", scrollable both ways, with
 * a marker at the location's x, y scrolled into view.
 */
public class MapActivity extends BaseActivity {

	private static final int MARKER_SIZE = 16;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		Location location = ServiceProvider.getLocation(getIntent().getStringExtra(Location.LOCATION_INDEX));

		final WebImageView map = (WebImageView) findViewById(R.id.location_map_image);
		map.setImageUrl(location.getImageURL());
		map.loadImage();

		// Map coordinates are in unscaled pixels of the map image.
		float scale = ServiceProvider.getScale();
		final int x = (int) (location.getXCoordinate() * scale);
		final int y = (int) (location.getYCoordinate() * scale);
		int size = (int) (MARKER_SIZE * scale);
		View marker = new View(this);
		marker.setBackgroundResource(R.color.red);
		AbsoluteLayout layout = (AbsoluteLayout) findViewById(R.id.absolute_layout);
		layout.addView(marker, new AbsoluteLayout.LayoutParams(size, size, x - size / 2, y - size / 2));

		// The marker is scrolled into view once the downloaded map is laid out, since the scroll
		// views cannot scroll beyond their content before that.
		final ScrollView vscroll = (ScrollView) findViewById(R.id.location_vscroll);
		final HorizontalScrollView hscroll = (HorizontalScrollView) findViewById(R.id.location_hscroll);
		vscroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				if (map.getDrawable() != null) {
					vscroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					vscroll.scrollTo(0, y - vscroll.getHeight() / 2);
					hscroll.scrollTo(x - hscroll.getWidth() / 2, 0);
				}
			}
		});
	}
}
