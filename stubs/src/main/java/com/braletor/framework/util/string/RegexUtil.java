// Replacement of the maker's string helper: only the URL host extraction the project calls.
package com.braletor.framework.util.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {
	private static final Pattern WITH_AUTHORITY = Pattern.compile("^([a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*)");

	/**
	 * The "home" a URL lives on, in the form OssHelper.getServerHome() has: "http://host/" for URLs with an
	 * authority; for file: URLs (no host) the folder holding the file, "file:/dir/". Null when neither applies.
	 */
	public static String getUrlHost(String url) {
		if (url == null) return null;
		if (url.regionMatches(true, 0, "file:", 0, 5)) {
			String path = url.replaceFirst("[?#].*$", "");
			return path.substring(0, path.lastIndexOf('/') + 1);
		}
		Matcher m = WITH_AUTHORITY.matcher(url);
		return m.find() ? m.group(1) + "/" : null;
	}
}
