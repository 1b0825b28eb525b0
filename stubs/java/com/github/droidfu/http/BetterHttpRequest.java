package com.github.droidfu.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Part of the droid-fu replacement: one GET request. A refused connection surfaces as
 * java.net.ConnectException, any other failure or a non-2xx status as IOException.
 */
public class BetterHttpRequest {

	private final String url;

	BetterHttpRequest(String url) {
		this.url = url;
	}

	public BetterHttpResponse send() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(BetterHttp.timeoutMillis);
		connection.setReadTimeout(BetterHttp.timeoutMillis);
		try {
			int status = connection.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new IOException("HTTP " + status + " for " + url);
			}
			return new BetterHttpResponse(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}
}
