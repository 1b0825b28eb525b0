package com.talroza.psworld.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.talroza.psworld.AppTest;
import com.talroza.psworld.R;
import com.talroza.psworld.service.ServiceProvider;

import org.junit.Test;

public class MapTest extends AppTest {

	@Test
	public void mapShowsTheImageWithAMarkerAtTheLocation() throws Exception {
		final MapActivity map = start(MapActivity.class, new Intent().putExtra("location.index", "3"));
		waitUntil(() -> ((ImageView) map.findViewById(R.id.location_map_image)).getDrawable() != null);

		AbsoluteLayout layout = (AbsoluteLayout) map.findViewById(R.id.absolute_layout);
		View marker = layout.getChildAt(1);
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) marker.getLayoutParams();
		float scale = ServiceProvider.getScale();
		assertEquals((int) (450 * scale), params.x + params.width / 2);
		assertEquals((int) (300 * scale), params.y + params.height / 2);
		assertTrue("scrolled towards the marker", map.findViewById(R.id.location_vscroll).getScrollY() > 0
				|| map.findViewById(R.id.location_hscroll).getScrollX() > 0);
	}
}
