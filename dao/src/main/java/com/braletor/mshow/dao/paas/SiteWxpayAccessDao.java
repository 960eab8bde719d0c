/*
 * Fetches one SiteWxpayAccessDbto, either by appid alone or by site id plus app type, through the
 * inherited single-row map query.
 */
package com.braletor.mshow.dao.paas;

import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.PaasDefaultBaseDao;
import com.braletor.mshow.model.dbto.paas.SiteWxpayAccessDbto;

public interface SiteWxpayAccessDao extends PaasDefaultBaseDao<SiteWxpayAccessDbto> {

    default SiteWxpayAccessDbto selectByAppid(String appid) {
        return selectOnlyOneByMap(MapParams.build("appid", appid));
    }

    default SiteWxpayAccessDbto selectBySiteAppType(int siteId, String appType) {
        // Both keys go into the same map, so a row must match the site and the app type together.
        return selectOnlyOneByMap(MapParams.build("appType", appType).param("siteId", siteId));
    }
}
