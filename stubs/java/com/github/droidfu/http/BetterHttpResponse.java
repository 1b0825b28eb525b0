package com.github.droidfu.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Part of the droid-fu replacement: the body of a completed request, read whole as UTF-8.
 */
public class BetterHttpResponse {

	private final String body;

	BetterHttpResponse(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		body = out.toString("UTF-8");
	}

	public String getResponseBodyAsString() {
		return body;
	}
}
