/*
 * Runs a blocking HTTP GET with 10-second connect and read timeouts and returns the whole body
 * decoded as UTF-8; a bad URL, a read failure or any status but 200 gives null.
 */
package com.lorlaria.sdk.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL for ApiClient: get returns the body of an HTTP GET, or null on any failure.
 */
public final class UrlCache {

	public final String get(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Only 200 passes, so a 204 or any other 2xx also gives null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
