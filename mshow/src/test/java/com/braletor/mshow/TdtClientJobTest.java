/*
 * Checks that a newly started context builds one TDT user client per site that has both a t_site
 * row and an access row, and hands out the client of the thread's current site. The paas tables
 * are emptied and seeded before the context is created, because the clients are built at startup.
 */
package com.braletor.mshow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braletor.framework.auth.util.SiteIdThreadHold;
import com.braletor.framework.core.exception.BusyException;
import com.braletor.framework.core.status.Status;
import com.braletor.mshow.config.MshowConfig;
import com.braletor.mshow.config.TdtOpenSdkConfig.UserClientProvide;
import com.tdt.open.sdk.user.models.UserClient;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** The TDT clients are built per site from the paas tables when a context starts. */
class TdtClientJobTest extends ServiceTestBase {

	@Test
	void clientsAreBuiltPerConfiguredSiteAndUnconfiguredSitesAreRefused() {
		clearPaas("t_site", "t_site_tdt_paas_access");
		paas.update("insert into t_site (f_id) values (1), (2)");
		// site 3 has access but is not a site
		paas.update("insert into t_site_tdt_paas_access (f_site_id, f_account, f_passwd) values (1, 'acc1', 'pw1'), (3, 'acc3', 'pw3')");
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(MshowConfig.class)) {
			UserClientProvide provide = context.getBean(UserClientProvide.class);
			UserClient client = provide.getUserClient();
			assertEquals(Arrays.asList("http://127.0.0.1:8480/tdt-open", "acc1", "pw1", "1"), Arrays.asList(client.getServerUrl(),
					client.getCredential().getAccount(), client.getCredential().getPasswd(), client.getCredential().getSiteId()));
			// Site 3 has access but no t_site row and site 2 has no access, so only site 1 gets a
			// client.
			assertEquals(Collections.singleton(1), context.getBean("userClients", Map.class).keySet());
			// With the thread switched to site 2, the provider refuses with dataUnConfigSite
			// instead of returning site 1's client.
			SiteIdThreadHold.setSiteId(2);
			BusyException e = assertThrows(BusyException.class, provide::getUserClient);
			assertEquals(Status.Busy.dataUnConfigSite, e.getStatus());
		}
	}
}
