package com.talroza.psworld.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.github.droidfu.widgets.WebImageView;
import com.talroza.psworld.AppTest;
import com.talroza.psworld.R;
import com.talroza.psworld.service.ServiceProvider;
import com.talroza.psworld.stubs.StubServer;

import org.junit.Test;

public class MapTest extends AppTest {

	@Test
	public void mapShowsTheImageWithAMarkerAtTheLocation() throws Exception {
		// The map arrives after the screen is laid out, as on a slow network (the image list is
		// fetched first, since it is fetched on first use).
		ServiceProvider.getImage("expo.png");
		StubServer.setAvailable(false);
		final MapActivity map;
		try {
			map = start(MapActivity.class, new Intent().putExtra("location.index", "3"));
			Thread.sleep(200);
			idle();
		} finally {
			StubServer.setAvailable(true);
		}
		final WebImageView image = (WebImageView) map.findViewById(R.id.location_map_image);
		image.loadImage();
		waitUntil(() -> image.getDrawable() != null);

		AbsoluteLayout layout = (AbsoluteLayout) map.findViewById(R.id.absolute_layout);
		View marker = layout.getChildAt(1);
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) marker.getLayoutParams();
		float scale = ServiceProvider.getScale();
		assertEquals((int) (450 * scale), params.x + params.width / 2);
		assertEquals((int) (300 * scale), params.y + params.height / 2);
		// Centred on the marker as far as the map's edges allow.
		View vscroll = map.findViewById(R.id.location_vscroll);
		View hscroll = map.findViewById(R.id.location_hscroll);
		assertEquals(Math.min(params.x + params.width / 2 - hscroll.getWidth() / 2, image.getWidth() - hscroll.getWidth()),
				hscroll.getScrollX());
		assertEquals(Math.min(params.y + params.height / 2 - vscroll.getHeight() / 2, image.getHeight() - vscroll.getHeight()),
				vscroll.getScrollY());
	}
}
