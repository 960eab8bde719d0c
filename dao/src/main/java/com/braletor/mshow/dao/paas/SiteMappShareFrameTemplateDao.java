/*
 * Reads one site's share frame templates for a ShareObjectType and picks the one to use.
 * selectMainUseByType first calls selectByType, which queries by siteId and objectType, then
 * filters and orders the returned list in memory.
 */
package com.braletor.mshow.dao.paas;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.PaasDefaultBaseDao;
import com.braletor.mshow.model.dbto.paas.SiteMappShareFrameTemplateDbto;
import com.braletor.mshow.model.type.ShareObjectType;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

public interface SiteMappShareFrameTemplateDao extends PaasDefaultBaseDao<SiteMappShareFrameTemplateDbto> {

    default Optional<SiteMappShareFrameTemplateDbto> selectMainUseByType(int siteId, ShareObjectType type) {
        List<SiteMappShareFrameTemplateDbto> tempList = this.selectByType(siteId, type);
        // Orders ascending by getUseSorter, so the lowest sorter value comes first.
        Comparator<SiteMappShareFrameTemplateDbto> comparator = Comparator.comparing(SiteMappShareFrameTemplateDbto::getUseSorter);
        // Rows whose ifUse is false are dropped before sorting. If no rows remain, the Optional is
        // empty. For in-use sorters 3 and 1, the row with 1 is returned.
        return tempList.stream().filter(SiteMappShareFrameTemplateDbto::ifUse).sorted(comparator).findFirst();
    }

    default List<SiteMappShareFrameTemplateDbto> selectByType(int siteId, ShareObjectType type) {
        // The type check runs before the query map is built.
        AssertUtil.assertMethodRequire(type, "type");
        // Both siteId and objectType go into one map, so rows must match on both.
        return this.selectByMap(MapParams.build("siteId", siteId).param("objectType", type));
    }
}
