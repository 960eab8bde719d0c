/*
 * Replacement of the maker's framework site holder: the id of the site the current thread serves. The
 * caller (a request filter, a test, the README's example) sets it before calling a service.
 */
package com.braletor.framework.auth.util;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.asserts.AssertUtil;

import org.springframework.stereotype.Component;

@Component
public class SiteIdThreadHold {

	private static final ThreadLocal<Integer> SITE_ID = new ThreadLocal<>();

	public static void setSiteId(Integer siteId) {
		SITE_ID.set(siteId);
	}

	public Integer currSiteId() {
		return SITE_ID.get();
	}

	public int getInt() {
		Integer siteId = SITE_ID.get();
		AssertUtil.assertNotFatal(siteId != null, Status.Busy.dataUnConfigSite, "当前线程没有设置商家id");
		return siteId;
	}
}
