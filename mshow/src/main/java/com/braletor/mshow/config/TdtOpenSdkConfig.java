/*
 * Builds, once at startup, a map from site id to a UserClient for the tdt server, using each
 * site's stored account and password, and exposes it as the userClients bean. UserClientProvide
 * then picks the client for the site id held for the current thread, so that id must be set before
 * getUserClient is called.
 */
package com.braletor.mshow.config;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.braletor.framework.auth.util.SiteIdThreadHold;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.dbto.paas.SiteDbto;
import com.braletor.mshow.model.dbto.paas.SiteTdtPaasAccessDbto;
import com.braletor.mshow.service.SiteService;
import com.tdt.open.sdk.common.Credential;
import com.tdt.open.sdk.user.models.UserClient;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

@Configuration
public class TdtOpenSdkConfig {
    @Value("${paas.tdt.server.url}")
    private String tdtServerHostStr;

    @Bean(name = "userClients")
    Map<Integer, UserClient> credentialTdtOpenSDKList(SiteService siteService) {
        Map<Integer, UserClient> userClientMap = Maps.newConcurrentMap();
        List<Integer> siteIds = siteService.queryAllSite().stream().map(SiteDbto::getSiteId).collect(Collectors.toList());
        List<SiteTdtPaasAccessDbto> siteTdtPaasAccessDbtos = Lists.newArrayList();
        // Access records are gathered only for sites returned when the bean is created, so sites
        // added later have no entry in the map.
        siteIds.forEach(v ->siteTdtPaasAccessDbtos.addAll(siteService.queryTdtPaasAccess(v)));
        siteTdtPaasAccessDbtos.forEach(v -> {
            Credential credential = new Credential(v.getAccount(), v.getPasswd(), v.getSiteId().toString());
            // A site with several access records keeps only the last one, because put overwrites
            // by site id.
            userClientMap.put(v.getSiteId(), new UserClient(tdtServerHostStr, credential));
        });
        return userClientMap;
    }

    @Component
    public static class UserClientProvide {
        @Autowired
        SiteIdThreadHold siteIdThreadHold;
        @Autowired
        Map<Integer, UserClient> clientMap;

        public UserClient getUserClient() {
            Integer siteId = siteIdThreadHold.currSiteId();
            // Fails with dataUnConfigSite when the current site has no client, rather than
            // returning null.
            AssertUtil.assertNotFatal(clientMap.containsKey(siteId), Status.Busy.dataUnConfigSite, "商家:[%s]tdt-api-sdk配置错误", siteId);
            return clientMap.get(siteId);
        }
    }
}
