/*
 * Converts between Date values and strings in several fixed patterns, each backed by a static
 * SimpleDateFormat created on first use. Input strings in the "yyyy-MM-dd HH:mm:ss" form are read
 * and written in GMT, while every display pattern renders in the America/Los_Angeles zone. Parsed
 * input strings are cached as epoch milliseconds so repeated strings skip parsing. Failed parses
 * are logged and return the current time instead of null.
 */
package com.talroza.psworld.service;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class DateTimeProvider {
	/**
	 * Holds one entry per distinct input string parsed; nothing in the class removes entries.
	 */
	private static Map<String, Long> mapped_dates = new HashMap<String, Long>();
	private final static String gmt = "GMT+00:00";
	private static  DateFormat inputFormatter;
	private static  DateFormat inputTZFormatter;
	private final static String timezone = "America/Los_Angeles";
	private static DateFormat messagesDateFormatter;
	private static DateFormat datetimeverboseformatter;
	private static DateFormat dateFormatter;
	private static DateFormat timeFormatter;
	private static DateFormat monthDateFormatter;
	
	private static DateFormat getInputFormatter() {
		if(inputFormatter == null ) {
			// HH is the 0–23 hour, so "2012-03-28 17:00:00" means 17:00 GMT with no AM/PM field
			// needed.
			inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			inputFormatter.setTimeZone(TimeZone.getTimeZone(gmt));  	
		}
		return inputFormatter;
	}
	
	private static DateFormat getInputTZFormatter() {
		if(inputTZFormatter == null ) {
			inputTZFormatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			inputTZFormatter.setTimeZone(TimeZone.getTimeZone(timezone));  	
		}
		return inputTZFormatter;
	}
	
	private static DateFormat getDateFormatter() {
		if(dateFormatter == null ) {
			// The trailing z adds the zone abbreviation, e.g. PST or PDT depending on the date.
			dateFormatter = new SimpleDateFormat("EEEE, MMMM dd, yyyy z");
			dateFormatter.setTimeZone(TimeZone.getTimeZone(timezone));  	
		}
		return dateFormatter;
	}
	
	private static DateFormat getDateTimeFormatter() {
		if(messagesDateFormatter == null ) {
			// Used both to parse in getDateFromString and to format in getDateTimeStringFromDate,
			// e.g. "03/28/2012 9:30AM".
			messagesDateFormatter = new SimpleDateFormat("MM/dd/yyyy h:mma");
			messagesDateFormatter.setTimeZone(TimeZone.getTimeZone(timezone));  	
		}
		return messagesDateFormatter;
	}
	
	private static DateFormat getDateTimeVerboseFormatter() {
		if(datetimeverboseformatter == null ) {
			datetimeverboseformatter = new SimpleDateFormat("EEEE, MMMM dd, yyyy hh:mm a");
			datetimeverboseformatter.setTimeZone(TimeZone.getTimeZone(timezone));  	
		}
		return datetimeverboseformatter;
	}
	
	private static DateFormat getTimeFormatter() {
		if(timeFormatter == null ) {
			timeFormatter = new SimpleDateFormat("hh:mma z");
			timeFormatter.setTimeZone(TimeZone.getTimeZone(timezone));  	
		}
		return timeFormatter;
	}
	
	private static DateFormat getMonthDateFormatter() {
		if(monthDateFormatter == null ) {
			// Gives four digits of month and day, e.g. March 28 becomes "0328"; ImageProvider
			// builds drawable names from this.
			monthDateFormatter = new SimpleDateFormat("MMdd");
			monthDateFormatter.setTimeZone(TimeZone.getTimeZone(timezone));  	
		}
		return monthDateFormatter;
	}
	
	/**
	 * On a cache miss the GMT formatter parses the string and its millis are stored; on a hit a
	 * new Date is built from the millis, so callers never share a cached Date object.
	 */
	public static Date getDateFromInputString(String date) {
		Date d = null;

		try {
			Long time = mapped_dates.get(date);
			if(time == null) {
				d = getInputFormatter().parse(date);
				mapped_dates.put(date, d.getTime());
			} else {
				d = new Date(time);
			}
		} catch(ParseException pe) {

			Log.e("ParseException " + date, pe.getMessage(), pe);
			
			// Callers always get a Date, but a bad string cannot be told apart from the current
			// time.
			d = new Date();
		}    
		return d;
	}
	
	public static String getInputStringFromDate(Date d) {
		// Inverse of getDateFromInputString, writing the instant back out in GMT.
		return getInputFormatter().format(d);
	}

	public static Date getDateFromString(String date) {
		Date d = null;

		try {
			// Not cached, and read as Los Angeles time rather than GMT.
			d = getDateTimeFormatter().parse(date);

		} catch(ParseException pe) {

			Log.e("ParseException " + date, pe.getMessage(), pe);
			d = new Date();
		}    
		return d;
	}

	public static String getDateStringFromDate(Date date) {
		return getDateFormatter().format(date);	
	}
	
	public static String getDateTimeStringFromDate(Date date) {
		return getDateTimeFormatter().format(date);	
	}
	
	public static String getDateTimeVerboseStringFromDate(Date date) {
		return getDateTimeVerboseFormatter().format(date);	
	}
	
	public static String getTimeStringFromDate(Date date) {
		return getTimeFormatter().format(date);
	}
	
	public static String getMonthDateStringFromDate(Date date) {
		return getMonthDateFormatter().format(date);
	}
}
