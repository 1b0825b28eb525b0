package com.github.droidfu.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the droid-fu replacement: one GET request. A refused connection surfaces as
 * java.net.ConnectException, any other failure, or a status that the request is not expecting,
 * as IOException. Without expected statuses, an error status's body is returned like any other.
 */
public class BetterHttpRequest {

	private final String url;
	private List<Integer> expectedStatusCodes = Arrays.asList();

	BetterHttpRequest(String url) {
		this.url = url;
	}

	public BetterHttpRequest expecting(Integer... statusCodes) {
		expectedStatusCodes = Arrays.asList(statusCodes);
		return this;
	}

	public BetterHttpResponse send() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(BetterHttp.timeoutMillis);
		connection.setReadTimeout(BetterHttp.timeoutMillis);
		try {
			int status = connection.getResponseCode();
			if (!expectedStatusCodes.isEmpty() && !expectedStatusCodes.contains(status)) {
				throw new IOException("Unexpected status " + status + " for " + url);
			}
			InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			return new BetterHttpResponse(body == null ? new ByteArrayInputStream(new byte[0]) : body);
		} finally {
			connection.disconnect();
		}
	}
}
