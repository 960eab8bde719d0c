/*
 * Reads special subjects for an author, with top-show ordering steps from CommonDao, a descending
 * id sort and an optional inspect-status filter. It also lists specials whose inspect status and
 * cached inspect status both fall in the given sets.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.DaoSqlHelper;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.dao.util.DaoMapParams;
import com.braletor.mshow.model.dbto.site.SubjectSpecialDbto;
import com.braletor.mshow.model.type.InspectStatusType;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface SubjectSpecialDao
        extends IntSiteDefaultBaseDao<SubjectSpecialDbto>, DaoSqlHelper<Integer, SubjectSpecialDbto> {

    /**
     * 根据作者id查询
     * @param ifTopShow 按是否置顶排序
     * @param authorId 作者id
     * @return
     */
    default List<SubjectSpecialDbto> selectByAuthor(int authorId, Optional<Boolean> ifTopShow,
                                                    Optional<Set<InspectStatusType>> inspectStatusesOptional) {
        // Both Optionals must be non-null; empty means no preference. An empty status Optional
        // hands null to addInFieldIfAbsent as the in-list.
        AssertUtil.assertMethodRequire(ifTopShow, "ifTopShow");
        AssertUtil.assertMethodRequire(inspectStatusesOptional, "inspectStatusesOptional");
        MapParams params = DaoMapParams.buildAuthorId(authorId);
        CommonDao.fillIfTopShowSteps(ifTopShow).accept(params);
        params.descBy(idName()).addInFieldIfAbsent(nameFromJava("inspectStatus"), inspectStatusesOptional.orElse(null));
        return selectByMap(params);
    }

    default List<SubjectSpecialDbto> selectListByInspectStatus(Set<InspectStatusType> inspectStatuses,
                                                               Set<InspectStatusType> cacheInspectStatuses) {
        // Both in-filters are applied together, so a row must match both sets. There is no
        // empty-set check here, unlike the batch readers in the other files.
        return selectByMap(MapParams.build().addInField(nameFromJava("inspectStatus"), inspectStatuses)
                .addInField(nameFromJava("cacheInspectStatus"), cacheInspectStatuses));
    }

}
