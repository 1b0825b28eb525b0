/*
 * Holds two Context references in static fields for code that has no Context of its own; each
 * getter returns null until its update method has been called.
 */
package com.talroza.psworld.util;

import android.content.Context;

public class Util {

	private static Context currentContext = null;
	private static Context applicationContext = null;

	public static void updateCurrentContext(Context currentContext) {
		Util.currentContext = currentContext;
	}

	public static Context getCurrentContext() {
		return currentContext;
	}

	public static void updateApplicationContext(Context applicationContext) {
		Util.applicationContext = applicationContext;
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}

}
