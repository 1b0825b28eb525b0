/*
 * Stores and reads strings, booleans and dates in one private SharedPreferences file named by
 * CACHE, reached through the application context held in Util. Every method catches all
 * exceptions, so a failed write is dropped and a failed read returns its default, which is also
 * what every read gives until Util.updateApplicationContext has been called.
 */
package com.talroza.psworld.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class Cache {

	private static final String CACHE = "cache";

	public static void cacheString(String key, String value) {
		try {
			SharedPreferences.Editor editor = Util.getApplicationContext().getSharedPreferences(
					CACHE, Context.MODE_PRIVATE).edit();
			editor.putString(key, value);
			// commit writes synchronously, so a read made right after this sees the new value.
			editor.commit();
		} catch (Exception e) {
		}
	}

	public static String getCachedString(String key) {
		String cachedValue = null;
		try {
			cachedValue = Util.getApplicationContext().getSharedPreferences(
					CACHE, Context.MODE_PRIVATE).getString(key, null);
		} catch (Exception e) {
		}
		return cachedValue;
	}

	public static void cacheBoolean(String key, boolean value) {
		try {
			SharedPreferences.Editor editor = Util.getApplicationContext().getSharedPreferences(
					CACHE, Context.MODE_PRIVATE).edit();
			editor.putBoolean(key, value);
			editor.commit();
		} catch (Exception e) {
		}
	}

	public static boolean getCachedBoolean(String key) {
		boolean cachedValue = false;
		try {
			cachedValue = Util.getApplicationContext().getSharedPreferences(
					CACHE, Context.MODE_PRIVATE)
					.getBoolean(key, false);
		} catch (Exception e) {
		}
		return cachedValue;
	}

	public static void cacheDate(String key, Date value) {
		try {
			SharedPreferences.Editor editor = Util.getApplicationContext().getSharedPreferences(
					CACHE, Context.MODE_PRIVATE).edit();
			// Dates are kept as epoch milliseconds; a null value throws here and nothing is
			// written.
			editor.putLong(key, value.getTime());
			editor.commit();
		} catch (Exception e) {
		}
	}

	public static Date getCachedDate(String key) {
		Date date = null;
		try {
			long datetime = Util
					.getApplicationContext()
					.getSharedPreferences(CACHE, Context.MODE_PRIVATE)
					.getLong(key, 0);
			// Zero is the missing-key default, so a date stored at exactly the epoch is read back
			// as null.
			date = datetime == 0 ? null : new Date(datetime);
		} catch (Exception e) {
		}
		return date;
	}
	
}
