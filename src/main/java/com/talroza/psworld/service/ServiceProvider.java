/*
 * Keeps the app's classes, instructors, exhibitors, locations, messages, schedules, images and
 * time slots in static lists and lookup maps, filled from a JSON HTTP API. Each public getter
 * loads its collection on first use when the list is empty. The load goes through an apiGet method
 * that calls getAPIJsonArray, clears the old list and map, and refills them through an add method.
 * refresh reloads every collection at once. Classes are also indexed by instructor name, track and
 * start time, so those queries are map lookups, and getClasses(type, value, filter) groups a
 * chosen class list into titled, sorted sections.
 */
package com.talroza.psworld.service;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.talroza.psworld.data.Exhibitor;
import com.talroza.psworld.data.Instructor;
import com.talroza.psworld.data.Location;
import com.talroza.psworld.data.Message;
import com.talroza.psworld.data.MySchedule;
import com.talroza.psworld.data.News;
import com.talroza.psworld.data.PSWorldClass;
import com.talroza.psworld.data.PSWorldImage;
import com.talroza.psworld.data.Schedule;
import com.talroza.psworld.data.SearchableList;
import com.talroza.psworld.data.TimeSlot;
import com.talroza.psworld.util.Cache;
import com.talroza.psworld.util.Util;
import com.talroza.psworld.widget.SectionedAdapter.SectionedData;
import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.github.droidfu.http.BetterHttpResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProvider {

	/**
	 * Root that every endpoint path is appended to, read from the psworld.api.url system property
	 * when it is set.
	 */
	private static final String baseURL = System.getProperty("psworld.api.url", "https://api.conference.example");

	private static final String SETTING_AUTOMATIC_UPDATES = "setting_automatic_updates";
	private static final String SETTING_KEYNOTE_COUNTDOWN = "setting_keynote_countdown";
	private static final String SETTING_AUTO_HIDE_TIMESLOTS = "setting_auto_hide_timeslots";
	private static final String SETTING_NOTIFICATIONS = "setting_notifications";
	/**
	 * Cache key under which the time of the last successful message fetch is kept, so
	 * getMessageDate can answer before any fetch in this process.
	 */
	private static final String MESSAGE_DATE_KEY = "message.date.key";

	private static List<PSWorldClass> classes = new ArrayList<PSWorldClass>();
	/**
	 * Class lookup by ID; with duplicate IDs the later class wins here while the list keeps both.
	 */
	private static Map<String, PSWorldClass> classes_map = new HashMap<String, PSWorldClass>();
	/**
	 * Instructor name to that instructor's classes; a class with several instructors appears in
	 * several lists.
	 */
	private static Map<String, List<PSWorldClass>> classes_instructor_map = new HashMap<String, List<PSWorldClass>>();
	private static Map<String, List<PSWorldClass>> classes_track_map = new HashMap<String, List<PSWorldClass>>();
	/**
	 * Keyed by the start time in epoch milliseconds as a decimal string, e.g. a class starting at
	 * 1000 ms is stored under "1000", so only exact start-time matches share a bucket.
	 */
	private static Map<String, List<PSWorldClass>> classes_date_map = new HashMap<String, List<PSWorldClass>>();

	private static List<Instructor> instructors = new ArrayList<Instructor>();
	private static Map<String, Instructor> instructors_map = new HashMap<String, Instructor>();

	private static List<Exhibitor> exhibitors = new ArrayList<Exhibitor>();
	private static Map<String, Exhibitor> exhibitors_map = new HashMap<String, Exhibitor>();

	private static List<Location> locations = new ArrayList<Location>();
	private static Map<String, Location> locations_map = new HashMap<String, Location>();

	private static List<News> news = new ArrayList<News>();
	private static Map<String, News> news_map = new HashMap<String, News>();

	private static List<Message> messages = new ArrayList<Message>();
	private static Map<String, Message> messages_map = new HashMap<String, Message>();
	/**
	 * Time of the last message fetch in this process, or null until one succeeds or the cached
	 * value is read.
	 */
	private static Date messages_date;

	private static List<Schedule> schedules = new ArrayList<Schedule>();
	private static Map<String, Schedule> schedules_map = new HashMap<String, Schedule>();

	private static List<PSWorldImage> images = new ArrayList<PSWorldImage>();
	private static Map<String, PSWorldImage> images_map = new HashMap<String, PSWorldImage>();

	private static List<Schedule> sharedSchedules = new ArrayList<Schedule>();

	private static SearchableList searchables = new SearchableList();

	private static List<TimeSlot> timeslots = new ArrayList<TimeSlot>();

	private static byte[] showFloorImage;

	/**
	 * Default values written by resetSettings; the setting getters read the Cache, not these
	 * fields.
	 */
	private static boolean setting_automatic_updates = false;
	private static boolean setting_keynote_countdown = true;
	private static boolean setting_auto_hide_timeslots = false;
	private static boolean setting_notifications = true;

	/**
	 * Guards init so the HTTP client and response cache are set up only once per process.
	 */
	private static boolean initialized = false;

	/**
	 * Screen density from init, used as a pixel scale factor; stays 1 if init has not run.
	 */
	private static float scale = 1;

	/**
	 * Lazily built section views; null means the next getSectioned call rebuilds them from the
	 * current list.
	 */
	private static SectionedData<Exhibitor> sectionedExhibitors;
	private static SectionedData<Instructor> sectionedInstructors;

	private static Map<String, List<PSWorldClass>> schedule_classes_map = new HashMap<String, List<PSWorldClass>>();
	private static Map<String, List<PSWorldClass>> track_classes_map = new HashMap<String, List<PSWorldClass>>();

	public ServiceProvider() {
	}

	/**
	 * Returns "" rather than null when no image with that filename is known, and may trigger the
	 * image list load.
	 */
	public static String getImageURL(String filename) {
		PSWorldImage image = ServiceProvider.getImage(filename);
		if (image == null) {
			return "";
		}
		return image.getURL();
	}

	public static float getScale() {
		return scale;
	}

	/**
	 * Only the first call does any work; later calls with another Context are ignored.
	 */
	public static void init(Context homeActivity) {
		if (!initialized) {
			BetterHttp.setupHttpClient();
			BetterHttp.enableResponseCache(homeActivity, 0, Integer.MAX_VALUE,
					2, 1);
			Util.updateApplicationContext(homeActivity.getApplicationContext());

			// Density is taken from the first Context passed in.
			scale = homeActivity.getResources().getDisplayMetrics().density;

			initialized = true;
		}
	}

	private static void apiGetInstructors() {
		apiGetInstructors(true);
	}

	private static void apiGetInstructors(boolean attemptCache) {
		try {

			JSONArray jsonInstructors = getAPIJsonArray("/instructors/all",
					attemptCache);
			// getAPIJsonArray never throws and returns an empty array on failure, so this clear
			// always runs and a failed fetch with no cached copy leaves the instructors empty.
			instructors.clear();
			instructors_map.clear();
			for (int i = 0; i < jsonInstructors.length(); i++) {
				JSONObject jsonInstructor = jsonInstructors.getJSONObject(i);
				// A JSONException from one entry ends the loop, keeping the instructors added
				// before it.
				addInstructor(new Instructor(jsonInstructor));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void apiGetClasses() {
		apiGetClasses(true);
	}

	private static void apiGetClasses(boolean attemptCache) {
		try {
			JSONArray jsonClasses = getAPIJsonArray("/events/all", attemptCache);
			// Runs after the fetch, so all four class indexes are emptied together before the new
			// classes are added.
			clearClasses();
			for (int i = 0; i < jsonClasses.length(); i++) {
				JSONObject jsonClass = jsonClasses.getJSONObject(i);
				// Any exception from an entry, including a ParseException, stops the loop and
				// keeps only the classes added before it.
				addClass(new PSWorldClass(jsonClass));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void apiGetExhibitors() {
		apiGetExhibitors(true);
	}

	private static void apiGetExhibitors(boolean attemptCache) {
		try {
			JSONArray jsonExhibitors = getAPIJsonArray("/exhibitors/all",
					attemptCache);
			// Same pattern as the other loaders: the old data is dropped once the array is in
			// hand, even when the array is empty.
			exhibitors.clear();
			exhibitors_map.clear();
			for (int i = 0; i < jsonExhibitors.length(); i++) {
				JSONObject jsonExhibitor = jsonExhibitors.getJSONObject(i);
				addExhibitor(new Exhibitor(jsonExhibitor));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void apiGetLocations() {
		apiGetLocations(true);
	}

	private static void apiGetLocations(boolean attemptCache) {
		try {
			JSONArray jsonLocations = getAPIJsonArray("/locations/all",
					attemptCache);
			// A failed fetch empties the locations, after which getLocation answers the TBD
			// location for every ID.
			locations.clear();
			locations_map.clear();
			for (int i = 0; i < jsonLocations.length(); i++) {
				JSONObject jsonLocation = jsonLocations.getJSONObject(i);
				addLocation(new Location(jsonLocation));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void apiGetMessages() {
		apiGetMessages(true);
	}

	private static void apiGetMessages(boolean attemptCache) {
		try {
			JSONArray jsonMessages = getAPIJsonArray("/messages/all",
					attemptCache);
			// Cleared even when the fetch returned nothing, so a failed fetch with no cached copy
			// shows no messages.
			messages.clear();
			messages_map.clear();
			for (int i = 0; i < jsonMessages.length(); i++) {
				JSONObject jsonMessage = jsonMessages.getJSONObject(i);
				addMessage(new Message(jsonMessage));
			}

			// Set only after every message parsed; a parse failure skips both the in-memory and
			// the cached date.
			messages_date = new Date();
			Cache.cacheDate(MESSAGE_DATE_KEY, ServiceProvider.messages_date);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void apiGetSchedules() {
		apiGetSchedules(true);
	}

	private static void apiGetSchedules(boolean attemptCache) {
		try {
			JSONArray jsonSchedules = getAPIJsonArray("/schedules/all",
					attemptCache);
			schedules.clear();
			schedules_map.clear();
			for (int i = 0; i < jsonSchedules.length(); i++) {
				JSONObject jsonSchedule = jsonSchedules.getJSONObject(i);
				addSchedule(new Schedule(jsonSchedule));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The personal schedule goes into the map only, not the schedules list, so
		// getSchedules() never lists it. It is added after the server schedules, so it
		// replaces any of them with the same ID, and also when a schedule failed to parse.
		MySchedule myschedule = new MySchedule();
		schedules_map.put(myschedule.getID(), myschedule);
	}

	private static void apiGetTimeSlots() {
		apiGetTimeSlots(true);
	}

	private static void apiGetTimeSlots(boolean attemptCache) {
		try {
			JSONArray jsonTimeSlots = getAPIJsonArray("/timeslots/all",
					attemptCache);
			// Time slots have no lookup map, only the list.
			timeslots.clear();
			for (int i = 0; i < jsonTimeSlots.length(); i++) {
				JSONObject jsonTimeSlot = jsonTimeSlots.getJSONObject(i);
				addTimeSlot(new TimeSlot(jsonTimeSlot));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void apiGetImages() {
		apiGetImages(true);
	}

	private static void apiGetImages(boolean attemptCache) {
		try {
			JSONArray jsonImages = getAPIJsonArray("/images/all", attemptCache);
			// Images are keyed by filename rather than ID, which getImage and getImageURL rely on.
			images.clear();
			images_map.clear();
			for (int i = 0; i < jsonImages.length(); i++) {
				JSONObject jsonImage = jsonImages.getJSONObject(i);
				addImage(new PSWorldImage(jsonImage));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static JSONArray getAPIJsonArray(String endpoint,
			boolean attemptCache) {

		// Taken before the work so the finally block can log the elapsed time on every return
		// path.
		long start_time = new Date().getTime();
		JSONArray array = null;
		try {
			String url = baseURL + endpoint;
			// The cached text is read even when attemptCache is false, so if the forced request
			// then fails, this older text is still parsed instead of nothing.
			String responseText = Cache.getCachedString(url);
			// The cache is overwritten only after a request completes with status 200; a failed
			// request leaves the previous entry in place.
			if (!attemptCache || responseText == null) {
				BetterHttpRequest request = BetterHttp.get(url).expecting(200);
				try {
					BetterHttpResponse response = request.send();
					responseText = response.getResponseBodyAsString();
					Cache.cacheString(url, responseText);
				} catch (ConnectException e) {
					Log.e("ERROR", "Connection Exception - " + url);
				} catch (IOException e) {
					Log.e("ERROR", "IO Exception " + url);
				}
			}

			// First shape tried: the body is itself a JSON array.
			try {
				array = new JSONArray(responseText);
				Log.i("INFO", "Successfully parsed JSONArray");
				return array;
			} catch (JSONException e) {
				Log.i("INFO", "Failed parsed JSONArray");
			} catch (Exception e) {
				Log.e("PSWorld", "", e);
			}

			// Second shape tried: an object whose "content" field holds the array.
			try {
				array = new JSONObject(responseText).getJSONArray("content");
				Log.i("INFO", "Successfully parsed JSONObject");
				return array;
			} catch (JSONException e) {
				Log.i("INFO", "Failed parsed JSONObject");
			} catch (Exception e) {
				Log.e("PSWorld", "", e);
			}

			// A body that fits neither shape, or no body at all, yields an empty array so callers
			// still clear their collections without seeing an exception.
			array = new JSONArray();
			return array;

		} catch (Exception e) {
			Log.e("PSWorld", "", e);
			array = new JSONArray();
			return array;
		} finally {
			// Runs for every return and exception path, so each endpoint call logs its duration.
			long elapsed_time = new Date().getTime() - start_time;
			Log.i("INFO", "ELAPSED" + endpoint + " - " + elapsed_time);
		}
	}

	private static void clearClasses() {
		classes.clear();
		classes_map.clear();
		classes_instructor_map.clear();
		classes_track_map.clear();
		classes_date_map.clear();
	}

	/**
	 * Adds the class to the list, the ID map and all three index maps; apiGetClasses must call
	 * clearClasses first or the indexes keep stale entries.
	 */
	private static void addClass(PSWorldClass newClass) {
		classes.add(newClass);
		classes_map.put(newClass.getID(), newClass);
		// One bucket per instructor name, so a class with two instructors is found under both
		// names.
		for (String instructor : newClass.getInstructorNames()) {
			List<PSWorldClass> instructor_classes = classes_instructor_map
					.get(instructor);
			if (instructor_classes == null) {
				instructor_classes = new ArrayList<PSWorldClass>();
			}
			instructor_classes.add(newClass);
			classes_instructor_map.put(instructor, instructor_classes);
		}

		List<PSWorldClass> track_classes = classes_track_map.get(newClass
				.getTrack());
		if (track_classes == null) {
			track_classes = new ArrayList<PSWorldClass>();
		}
		track_classes.add(newClass);
		classes_track_map.put(newClass.getTrack(), track_classes);

		// Converted to the same string form that getClassesByTimeSlot builds from its input, so
		// the two must stay in step.
		String date_long = "" + newClass.getStartTime().getTime();
		List<PSWorldClass> date_classes = classes_date_map.get(date_long);
		if (date_classes == null) {
			date_classes = new ArrayList<PSWorldClass>();
		}
		date_classes.add(newClass);
		classes_date_map.put(date_long, date_classes);

	}

	private static void addInstructor(Instructor newInstructor) {
		instructors.add(newInstructor);
		instructors_map.put(newInstructor.getID(), newInstructor);
	}

	private static void addExhibitor(Exhibitor newExhibitor) {
		exhibitors.add(newExhibitor);
		exhibitors_map.put(newExhibitor.getID(), newExhibitor);
	}

	private static void addMessage(Message newMessage) {
		messages.add(newMessage);
		messages_map.put(newMessage.getID(), newMessage);
	}

	private static void addSchedule(Schedule newSchedule) {
		schedules.add(newSchedule);
		schedules_map.put(newSchedule.getID(), newSchedule);
	}

	private static void addImage(PSWorldImage newImage) {
		images.add(newImage);
		images_map.put(newImage.getFilename(), newImage);
	}

	private static void addLocation(Location newLocation) {
		locations.add(newLocation);
		locations_map.put(newLocation.getID(), newLocation);
	}

	private static void addTimeSlot(TimeSlot newTimeSlot) {
		timeslots.add(newTimeSlot);
	}

	/**
	 * Loads lazily; if the API gives no classes the list stays empty and every later call fetches
	 * again.
	 */
	public static List<PSWorldClass> getClasses() {
		if (classes.size() == 0) {
			apiGetClasses();
		}
		return classes;
	}

	/**
	 * Calls getClasses only to make sure the map is loaded; returns null for an unknown ID.
	 */
	public static PSWorldClass getClass(String classID) {
		ServiceProvider.getClasses();
		return classes_map.get(classID);
	}

	/**
	 * An unknown type gives an empty list, which still goes through sectioning and yields no
	 * sections.
	 */
	public static SectionedData<PSWorldClass> getClasses(String type,
			String value, String filter) {
		List<PSWorldClass> psworldClasses;
		if (type.equals("schedule.index")) {
			psworldClasses = ServiceProvider.getClassesBySchedule(value);
		} else if (type.equals("instructor.index")) {
			psworldClasses = ServiceProvider.getClassesByInstructor(value);
		} else if (type.equals("class.track")) {
			psworldClasses = ServiceProvider.getClassesByTrack(value);
		} else if (type.equals("class.timeslot")) {
			psworldClasses = ServiceProvider.getClassesByTimeSlot(value);
		} else {
			psworldClasses = new ArrayList<PSWorldClass>();
		}

		return getSectionedClasses(psworldClasses, filter);
	}

	private static SectionedData<PSWorldClass> getSectionedClasses(
			List<PSWorldClass> psworldClasses, String filter) {
		// A null filter and any unrecognised filter both end in date grouping.
		if (filter == null) {

			filter = "class.filter.date";
		}
		return filter.equals("class.filter.instructor") ? getSectionedClassesByInstructor(psworldClasses)
				: filter.equals("class.filter.name") ? getSectionedClassesByClassName(psworldClasses)
				: filter.equals("class.filter.session") ? getSectionedClassesByTrack(psworldClasses)
				: getSectionedClassesByDate(psworldClasses);
	}

	/**
	 * Sections are keyed by formatted date string, while the full start Dates are collected so the
	 * titles can be ordered in time instead of as text.
	 */
	private static SectionedData<PSWorldClass> getSectionedClassesByDate(
			List<PSWorldClass> psworldClasses) {
		SectionedData<PSWorldClass> sectionedClasses = new SectionedData<PSWorldClass>();
		Set<Date> sectionTitles = new HashSet<Date>();
		Date key;
		String keyString;
		for (PSWorldClass psworld_class : psworldClasses) {
			key = psworld_class.getStartTime();
			keyString = DateTimeProvider.getDateStringFromDate(key);
			sectionTitles.add(key);
			sectionedClasses.getSection(keyString).add(psworld_class);
		}
		List<Date> sectionDates = new ArrayList<Date>();
		sectionDates.addAll(sectionTitles);
		// Sorting the Dates rather than the strings keeps titles chronological whatever the date
		// format is.
		Collections.sort(sectionDates);

		List<String> sectionDateTitles = new ArrayList<String>();
		for (Date date : sectionDates) {
			// Several start times can format to the same title, e.g. two classes at 9:00 and 14:00
			// on one day give one title; contains keeps only the first.
			if (!sectionDateTitles.contains(DateTimeProvider.getDateStringFromDate(date))) {
				sectionDateTitles.add(DateTimeProvider.getDateStringFromDate(date));
			}
		}

		for (String sectionTitle : sectionDateTitles) {
			sectionedClasses.getSectionTitles().add(sectionTitle);
		}
		for (String sectionTitle : sectionedClasses.getSectionTitles()) {
			// Within each section classes run by start time; the sort works on the section list
			// itself.
			Collections.sort(sectionedClasses.getSection(sectionTitle),
					new Comparator<PSWorldClass>() {
						@Override
						public int compare(PSWorldClass class1,
								PSWorldClass class2) {
							return class1.getStartTime().compareTo(
									class2.getStartTime());
						}
					});
		}
		return sectionedClasses;
	}

	private static SectionedData<PSWorldClass> getSectionedClassesByClassName(
			List<PSWorldClass> psworldClasses) {
		SectionedData<PSWorldClass> sectionedClasses = new SectionedData<PSWorldClass>();
		Set<String> sectionTitles = new HashSet<String>();
		String key;
		for (PSWorldClass psworld_class : psworldClasses) {
			// Groups by the uppercased first character of the name; a class name of "" would make
			// substring(0, 1) throw.
			key = psworld_class.getName().substring(0, 1).toUpperCase();
			// Every leading digit shares one "#" section, which sorts before letters because '#'
			// (35) is lower than 'A' (65).
			if (key.matches("[0-9]")) {
				key = "#";
			}
			sectionTitles.add(key);
			sectionedClasses.getSection(key).add(psworld_class);
		}
		for (String sectionTitle : sectionTitles) {
			sectionedClasses.getSectionTitles().add(sectionTitle);
		}
		// Plain String order, so titles are case-sensitive and non-letter keys sort by their
		// character code.
		Collections.sort(sectionedClasses.getSectionTitles());
		for (String sectionTitle : sectionedClasses.getSectionTitles()) {
			Collections.sort(sectionedClasses.getSection(sectionTitle),
					new Comparator<PSWorldClass>() {
						@Override
						public int compare(PSWorldClass class1,
								PSWorldClass class2) {
							return class1.getName().compareTo(class2.getName());
						}
					});
		}
		return sectionedClasses;
	}

	private static SectionedData<PSWorldClass> getSectionedClassesByTrack(
			List<PSWorldClass> psworldClasses) {
		SectionedData<PSWorldClass> sectionedClasses = new SectionedData<PSWorldClass>();
		Set<String> sectionTitles = new HashSet<String>();
		String key;
		for (PSWorldClass psworld_class : psworldClasses) {
			// Track names are used as titles as they are, sorted as Strings below.
			key = psworld_class.getTrack();
			sectionTitles.add(key);
			sectionedClasses.getSection(key).add(psworld_class);
		}
		for (String sectionTitle : sectionTitles) {
			sectionedClasses.getSectionTitles().add(sectionTitle);
		}
		Collections.sort(sectionedClasses.getSectionTitles());
		for (String sectionTitle : sectionedClasses.getSectionTitles()) {
			Collections.sort(sectionedClasses.getSection(sectionTitle),
					new Comparator<PSWorldClass>() {
						@Override
						public int compare(PSWorldClass class1,
								PSWorldClass class2) {
							return class1.getName().compareTo(class2.getName());
						}
					});
		}
		return sectionedClasses;
	}

	private static SectionedData<PSWorldClass> getSectionedClassesByInstructor(
			List<PSWorldClass> psworldClasses) {
		SectionedData<PSWorldClass> sectionedClasses = new SectionedData<PSWorldClass>();
		Set<String> sectionTitles = new HashSet<String>();
		String key;
		for (PSWorldClass psworld_class : psworldClasses) {
			// Each class is filed under its first instructor only, so a class needs at least one
			// instructor or get(0) throws.
			key = psworld_class.getInstructors().get(0).getName();
			sectionTitles.add(key);
			sectionedClasses.getSection(key).add(psworld_class);
		}
		for (String sectionTitle : sectionTitles) {
			sectionedClasses.getSectionTitles().add(sectionTitle);
		}
		Collections.sort(sectionedClasses.getSectionTitles());
		for (String sectionTitle : sectionedClasses.getSectionTitles()) {
			Collections.sort(sectionedClasses.getSection(sectionTitle),
					new Comparator<PSWorldClass>() {
						@Override
						public int compare(PSWorldClass class1,
								PSWorldClass class2) {
							return class1.getName().compareTo(class2.getName());
						}
					});
		}
		return sectionedClasses;
	}

	public static List<PSWorldClass> getClassesBySchedule(String scheduleID) {
		// A null ID means all classes; a non-null ID must name a loaded schedule, since
		// getSchedule returns null otherwise and getClasses would then fail.
		return (scheduleID == null ? getClasses() : getSchedule(scheduleID)
				.getClasses());
	}

	public static List<PSWorldClass> getClassesByTimeSlot(String starttime) {
		ServiceProvider.getClasses();
		// The input string is parsed to a Date and turned into milliseconds so it matches the keys
		// built in addClass.
		String date_long = "" + DateTimeProvider.getDateFromInputString(starttime).getTime();
		List<PSWorldClass> date_classes = classes_date_map.get(date_long);
		// A time with no classes gives a new empty list instead of null.
		return date_classes == null ? new ArrayList<PSWorldClass>()
				: date_classes;
	}

	/**
	 * Matched on the exact instructor name as stored in the classes, not on an instructor ID.
	 */
	public static List<PSWorldClass> getClassesByInstructor(String instructorName) {
		ServiceProvider.getClasses();
		List<PSWorldClass> instructor_classes = classes_instructor_map
				.get(instructorName);
		return instructor_classes == null ? new ArrayList<PSWorldClass>()
				: instructor_classes;
	}

	public static List<PSWorldClass> getClassesByTrack(String trackName) {
		ServiceProvider.getClasses();
		List<PSWorldClass> track_classes = classes_track_map.get(trackName);
		return track_classes == null ? new ArrayList<PSWorldClass>()
				: track_classes;
	}

	/**
	 * Same lazy rule as getClasses: an empty result is fetched again on the next call.
	 */
	public static List<Instructor> getInstructors() {
		if (instructors.size() == 0) {
			apiGetInstructors();
		}
		return instructors;
	}

	/**
	 * Built on the first call and then reused until the next refresh(), which reloads the
	 * instructors list. A name of "" would make substring(0, 1) throw.
	 */
	public static SectionedData<Instructor> getSectionedInstructors() {
		if (sectionedInstructors == null) {
			sectionedInstructors = new SectionedData<Instructor>();
			Set<String> sectionTitles = new HashSet<String>();
			String key;
			for (Instructor instructor : getInstructors()) {
				key = instructor.getName().substring(0, 1).toUpperCase();
				sectionTitles.add(key);
				sectionedInstructors.getSection(key).add(instructor);
			}
			for (String sectionTitle : sectionTitles) {
				sectionedInstructors.getSectionTitles().add(sectionTitle);
			}
			Collections.sort(sectionedInstructors.getSectionTitles());
			for (String sectionTitle : sectionedInstructors.getSectionTitles()) {
				Collections.sort(sectionedInstructors.getSection(sectionTitle),
						new Comparator<Instructor>() {
							@Override
							public int compare(Instructor instructor1,
									Instructor instructor2) {
								return instructor1.getName().compareTo(
										instructor2.getName());
							}
						});
			}
		}
		return sectionedInstructors;
	}

	

	/**
	 * An unknown ID gives a default instructor with an empty name instead of null.
	 */
	public static Instructor getInstructor(String id) {
		Instructor instructor = instructors_map.get(id);
		return instructor == null ? Instructor.getDefaultInstructor("")
				: instructor;
	}


	/**
	 * Linear scan returning the first exact name match; no match gives a default instructor
	 * carrying the searched name.
	 */
	public static Instructor getInstructorByName(String name) {
		for (Instructor instructor : ServiceProvider.getInstructors()) {
			if (instructor.getName().equals(name)) {
				return instructor;
			}
		}
		return Instructor.getDefaultInstructor(name);
	}

	public static List<Exhibitor> getExhibitors() {
		if (exhibitors.size() == 0) {
			apiGetExhibitors();
		}
		return exhibitors;
	}

	/**
	 * Built once and cached like the instructor sections, but leading digits are grouped under "#"
	 * as with class names.
	 */
	public static SectionedData<Exhibitor> getSectionedExhibitors() {
		if (sectionedExhibitors == null) {
			sectionedExhibitors = new SectionedData<Exhibitor>();
			Set<String> sectionTitles = new HashSet<String>();
			String key;
			for (Exhibitor exhibitor : getExhibitors()) {
				key = exhibitor.getName().substring(0, 1).toUpperCase();
				if (key.matches("[0-9]")) {
					key = "#";
				}
				sectionTitles.add(key);
				sectionedExhibitors.getSection(key).add(exhibitor);
			}
			for (String sectionTitle : sectionTitles) {
				sectionedExhibitors.getSectionTitles().add(sectionTitle);
			}
			Collections.sort(sectionedExhibitors.getSectionTitles());
			for (String sectionTitle : sectionedExhibitors.getSectionTitles()) {
				Collections.sort(sectionedExhibitors.getSection(sectionTitle),
						new Comparator<Exhibitor>() {
							@Override
							public int compare(Exhibitor exhibitor1,
									Exhibitor exhibitor2) {
								return exhibitor1.getName().compareTo(
										exhibitor2.getName());
							}
						});
			}
		}
		return sectionedExhibitors;
	}

	/**
	 * Returns null for an ID not in the map.
	 */
	public static Exhibitor getExhibitor(String id) {
		return exhibitors_map.get(id);
	}

	public static List<Location> getLocations() {
		if (locations.size() == 0) {
			apiGetLocations();
		}
		return locations;
	}

	public static Location getLocation(String locationID) {
		Log.i("INFO", "Get Location: " + locationID);
		if (locations.size() == 0) {
			apiGetLocations();
		}
		// An unknown ID, or an empty location list after loading, gives the shared TBD location
		// rather than null.
		return locations_map.get(locationID) == null ? Location
				.getTBDLocation() : locations_map.get(locationID);
	}

	public static News getNews(String newsID) {
		return news_map.get(newsID);
	}

	public static List<Message> getMessages() {
		if(messages.size()==0){
			apiGetMessages();
		}
		return messages;
	}

	public static Message getMessage(String messageID) {
		return messages_map.get(messageID);
	}
	
	/**
	 * Prefers the in-memory time from this process and falls back to the cached date, which may be
	 * null if messages were never fetched.
	 */
	public static Date getMessageDate(){
		if(messages_date == null){
			messages_date = Cache.getCachedDate(MESSAGE_DATE_KEY);
		}
		return messages_date;
	}

	public static boolean unreadMessages() {
		return getNumUnreadMessages() > 0;
	}

	/**
	 * Counts messages whose getRead is false; calling it can trigger the message load.
	 */
	public static int getNumUnreadMessages() {
		int unread = 0;
		for (Message message : ServiceProvider.getMessages()) {
			unread += message.getRead() ? 0 : 1;
		}
		return unread;
	}

	public static List<PSWorldImage> getImages() {
		if (images.size() == 0) {
			apiGetImages();
		}
		return images;
	}

	/**
	 * Loads the image list when empty and returns null for an unknown filename.
	 */
	public static PSWorldImage getImage(String filename) {
		if (images.size() == 0) {
			apiGetImages();
		}
		return images_map.get(filename);
	}

	/**
	 * Reads the entry that apiGetSchedules puts under the "my.schedule" key in the map, after
	 * making sure schedules are loaded.
	 */
	public static Schedule getMySchedule() {
		getSchedules();
		return schedules_map.get("my.schedule");
	}

	/**
	 * The classes of the personal schedule are sorted in place by start time, then scanned for the
	 * first n that have not ended.
	 */
	public static List<PSWorldClass> getNextNClassesMySchedule(int n) {
		List<PSWorldClass> next_classes = new ArrayList<PSWorldClass>();
		List<PSWorldClass> my_classes = getMySchedule().getClasses();
		Collections.sort(my_classes, new Comparator<PSWorldClass>() {
			@Override
			public int compare(PSWorldClass class1, PSWorldClass class2) {
				return class1.getStartTime().compareTo(class2.getStartTime());
			}
		});

		// Date.compareTo returns 1 only when now is strictly later, so a class ending exactly now
		// is still counted as upcoming.
		final int AFTER = 1;
		Date now = new Date();
		for (PSWorldClass psWorldClass : my_classes) {
			// Empty placeholder classes are skipped and do not count toward n.
			if (psWorldClass.isEmptyClass()
					|| now.compareTo(psWorldClass.getEndTime()) == AFTER) {
				continue;
			}
			next_classes.add(psWorldClass);
			// Checked only after an add, so n of 0 or less never matches and every upcoming class
			// is returned.
			if (next_classes.size() == n) {
				break;
			}
		}
		return next_classes;
	}

	/**
	 * The personal schedule is kept out of this list, so if the server returns no schedules every
	 * call reloads and replaces the personal schedule entry in the map.
	 */
	public static List<Schedule> getSchedules() {
		if (schedules.size() == 0) {
			apiGetSchedules();
		}
		return schedules;
	}

	public static Schedule getSchedule(String scheduleID) {
		getSchedules();
		return schedules_map.get(scheduleID);
	}

	public static SearchableList getSearchableList() {
		return searchables;
	}

	public static List<TimeSlot> getTimeSlots() {
		if (timeslots.size() == 0) {
			apiGetTimeSlots();
		}
		return timeslots;
	}

	/**
	 * Builds a new drawable from the stored bytes on each call, and returns null while no bytes
	 * are held.
	 */
	public static BitmapDrawable getShowFloorImage() {
		return showFloorImage == null ? null : new BitmapDrawable(
				new ByteArrayInputStream(showFloorImage));
	}

	/**
	 * Settings live in the Cache, not in fields, so they persist across restarts until
	 * resetSettings writes the defaults.
	 */
	public static boolean getSettingAutomaticUpdates() {
		return Cache.getCachedBoolean(SETTING_AUTOMATIC_UPDATES);
	}

	public static void setSettingAutomaticUpdates(boolean automatic_updates) {
		Cache.cacheBoolean(SETTING_AUTOMATIC_UPDATES, automatic_updates);
	}

	public static boolean getSettingKeynoteCountdown() {
		return Cache.getCachedBoolean(SETTING_KEYNOTE_COUNTDOWN);
	}

	public static void setSettingKeynoteCountdown(boolean keynote_countdown) {
		Cache.cacheBoolean(SETTING_KEYNOTE_COUNTDOWN, keynote_countdown);
	}

	public static boolean getSettingAutoHideTimeslots() {
		return Cache.getCachedBoolean(SETTING_AUTO_HIDE_TIMESLOTS);
	}

	public static void setSettingAutoHideTimeslots(boolean auto_hide_timeslots) {
		Cache.cacheBoolean(SETTING_AUTO_HIDE_TIMESLOTS, auto_hide_timeslots);
	}

	public static boolean getSettingNotifications() {
		return Cache.getCachedBoolean(SETTING_NOTIFICATIONS);
	}

	public static void setSettingNotifications(boolean notifications) {
		Cache.cacheBoolean(SETTING_NOTIFICATIONS, notifications);
	}

	/**
	 * Stores the default value of each setting.
	 */
	public static void resetSettings() {
		setSettingAutomaticUpdates(setting_automatic_updates);
		setSettingKeynoteCountdown(setting_keynote_countdown);
		setSettingAutoHideTimeslots(setting_auto_hide_timeslots);
		setSettingNotifications(setting_notifications);
	}

	public static void addClassToMySchedule(PSWorldClass psworld_class) {
		getMySchedule().addClass(psworld_class);
	}

	/**
	 * Adds every class that shares the given class's track, the given class included, through
	 * addClassToMySchedule.
	 */
	public static void addTrackToMySchedule(PSWorldClass psworld_class) {
		for (PSWorldClass track_class : ServiceProvider
				.getClassesByTrack(psworld_class.getTrack())) {
			ServiceProvider.addClassToMySchedule(track_class);
		}
	}

	public static void removeClassFromMySchedule(PSWorldClass psworld_class) {
		getMySchedule().removeClass(psworld_class);
	}

	/**
	 * Each endpoint is loaded independently. A failure in one leaves that collection empty or
	 * stale without stopping the rest. The sections are built again from the reloaded lists.
	 */
	public static void refresh(boolean attemptCache) {
		apiGetTimeSlots(attemptCache);
		apiGetClasses(attemptCache);
		apiGetExhibitors(attemptCache);
		apiGetInstructors(attemptCache);
		apiGetLocations(attemptCache);
		// Loaded here too, so that the screens that show images don't fetch the list on the UI thread.
		apiGetImages(attemptCache);
		// Messages are always fetched fresh, bypassing the cache
		apiGetMessages(false);
		apiGetSchedules(attemptCache);
		sectionedInstructors = null;
		sectionedExhibitors = null;
	}

}
