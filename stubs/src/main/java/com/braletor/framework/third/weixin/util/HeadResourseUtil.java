// Replacement of the maker's WeChat resource helper: recognises WeChat head-picture URLs.
package com.braletor.framework.third.weixin.util;

import java.net.URI;
import java.util.function.Function;

public class HeadResourseUtil {

	/** A WeChat head picture (host *qlogo.cn, e.g. wx.qlogo.cn / thirdwx.qlogo.cn) goes through fn; others come back unchanged. */
	public static String tryChangeWeixinPhoto(String url, Function<String, String> fn) {
		if (url == null) return null;
		String host;
		try {
			host = URI.create(url.trim()).getHost();
		} catch (IllegalArgumentException e) {
			return url;
		}
		return host != null && host.toLowerCase().endsWith("qlogo.cn") ? fn.apply(url) : url;
	}
}
