package com.github.droidfu.http;

import android.content.Context;

/**
 * Small replacement for droid-fu's HTTP helper, which no registry here serves: only the members
 * the app calls. Requests are plain HttpURLConnection GETs.
 */
public class BetterHttp {

	/** Connect and read timeout; 0, the default before setup, waits without limit. */
	static int timeoutMillis = 0;

	public static void setupHttpClient() {
		timeoutMillis = 10000;
	}

	/**
	 * Accepted for the app's call; responses are not cached here, since the app keeps the bodies
	 * it needs in its own cache.
	 */
	public static void enableResponseCache(Context context, int initialCapacity,
			long expirationMinutes, int maxConcurrentThreads, int storageDevice) {
	}

	public static BetterHttpRequest get(String url) {
		return new BetterHttpRequest(url);
	}
}
