/*
 * Maps schedule data to drawable resource ids for track artwork. Track names are looked up in a
 * fixed table of names to drawables that is built the first time it is needed. Dates instead build
 * a resource name from the Los Angeles month and day and resolve it at runtime through the
 * application's Resources. Both lookups fall back to track_blank when nothing matches, so callers
 * always get a usable id.
 */
package com.talroza.psworld.service;

import com.talroza.psworld.R;
import com.talroza.psworld.util.Util;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ImageProvider {
	
	/**
	 * Null until the first getResourceForTrack call, which fills it through init().
	 */
	private static Map<String, Integer> imageResourceMapping;
	
	private static void init() {
		imageResourceMapping = new HashMap<String, Integer>();
		imageResourceMapping.put("General", R.drawable.general);
		imageResourceMapping.put("Lighting", R.drawable.lighting);
		imageResourceMapping.put("Pre-Conference Workshops", R.drawable.preconference_track);
		imageResourceMapping.put("Creative Suite", R.drawable.creativesuite_track);
		imageResourceMapping.put("Lightroom", R.drawable.lightroom_track);
		imageResourceMapping.put("Photography A", R.drawable.photographya_track);
		imageResourceMapping.put("Photography B", R.drawable.photographyb_track);
		imageResourceMapping.put("Photoshop", R.drawable.photoshop_track);
		imageResourceMapping.put("Techniques", R.drawable.techniques_track);
		
		imageResourceMapping.put("Social Media/Business", R.drawable.social_bus);
		imageResourceMapping.put("Wedding & Portraits", R.drawable.wedding);
		imageResourceMapping.put("Motion Graphics", R.drawable.motion_track);
		imageResourceMapping.put("Photoshop A", R.drawable.photoshopa_track);
		imageResourceMapping.put("Photoshop B", R.drawable.photoshopb_track);
	}
	
	public static int getResourceForTrack(String track) {
		int resource;
		if(imageResourceMapping == null) {
			init();
		}
		
		// Keys match exactly and case-sensitively; a null or unknown track finds nothing and falls
		// through to the blank image.
		Integer i = imageResourceMapping.get(track);
		
		if(i == null) {
			resource = R.drawable.track_blank;
		} else {
			resource = i;
		}
		
		return resource;
	}
	
	public static int getResourceForDate(Date date) {
		int resource;
		// For March 28 this yields "drawable/track_0328".
		String file = "drawable/track_" + DateTimeProvider.getMonthDateStringFromDate(date);
		// With the type given in the name and a null default type, getIdentifier returns 0 when no
		// such resource exists.
		resource = Util.getApplicationContext().getResources().getIdentifier(file, null, Util.getApplicationContext().getPackageName());
		
		if(resource == 0) resource = R.drawable.track_blank;
		
		return resource;
	}
	
}
