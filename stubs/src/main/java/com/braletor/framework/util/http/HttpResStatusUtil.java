// Replacement of the maker's HTTP helper: tells whether a resource URL (http(s), file: or a local path) exists.
package com.braletor.framework.util.http;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class HttpResStatusUtil {
	private static final int CONNECT_TIMEOUT = 3000, READ_TIMEOUT = 5000;

	/** http(s): answers 2xx to HEAD (or GET when HEAD is refused); file: URL or plain path: the file exists. */
	public static boolean isExist(String url) {
		if (url == null || url.trim().isEmpty()) return false;
		try {
			String lower = url.toLowerCase();
			if (lower.startsWith("http://") || lower.startsWith("https://")) {
				int code = status(url, "HEAD");
				if (code == 405 || code == 403 || code == 501) code = status(url, "GET");
				return code >= 200 && code < 300;
			}
			if (lower.startsWith("file:")) return new File(new URI(url).getPath()).isFile();
			return new File(url).isFile();
		} catch (Exception e) {
			return false;
		}
	}

	private static int status(String url, String method) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(method);
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("User-Agent", "Mozilla/5.0");
			return conn.getResponseCode();
		} finally {
			conn.disconnect();
		}
	}
}
