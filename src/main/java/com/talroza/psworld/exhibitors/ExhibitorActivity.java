/*
 * Looks up one exhibitor by the ID in the intent and fills the image, name, description, sponsor
 * level and platinum badge. The map button opens MapActivity with the exhibitor's location ID, or
 * shows a toast when the location is the shared TBD one.
 */
package com.talroza.psworld.exhibitors;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.droidfu.widgets.WebImageView;
import com.talroza.psworld.BaseActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.data.Exhibitor;
import com.talroza.psworld.data.Location;
import com.talroza.psworld.map.MapActivity;
import com.talroza.psworld.service.ServiceProvider;

/**
 * Shows the exhibitor whose ID arrives as "exhibitor.index"; the map button opens its location.
 */
public class ExhibitorActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exhibitor);

		// The exhibitor list is requested before the single lookup below, and its return value is
		// discarded.
		ServiceProvider.getExhibitors();
		final Exhibitor exhibitor = ServiceProvider.getExhibitor(getIntent().getStringExtra(Exhibitor.EXHIBITOR_INDEX));

		WebImageView image = (WebImageView) findViewById(R.id.exhibitor_image_view);
		// The URL has to be set before loadImage starts fetching it.
		image.setImageUrl(exhibitor.getImageURL());
		image.loadImage();
		((TextView) findViewById(R.id.exhibitor_name_text)).setText(exhibitor.getName());
		((TextView) findViewById(R.id.exhibitor_description_text)).setText(exhibitor.getDescription());
		((TextView) findViewById(R.id.exhibitor_sponsor_text)).setText(exhibitor.getSponsorLevel());
		// GONE rather than INVISIBLE, so the badge takes no space for non-platinum exhibitors.
		findViewById(R.id.exhibitor_plat_image).setVisibility(exhibitor.isPlatinum() ? View.VISIBLE : View.GONE);

		findViewById(R.id.exhibitor_map_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Location location = exhibitor.getLocation();
				// An unknown location resolves to the shared TBD location, which has no map.
				if (location == Location.getTBDLocation()) {
					Toast.makeText(ExhibitorActivity.this, R.string.exhibitor_no_map, Toast.LENGTH_SHORT).show();
				} else {
					Intent mapIntent = new Intent(ExhibitorActivity.this, MapActivity.class);
					// MapActivity reads this ID to find the map image and the marker coordinates.
					mapIntent.putExtra(Location.LOCATION_INDEX, location.getID());
					startActivity(mapIntent);
				}
			}
		});
	}
}
