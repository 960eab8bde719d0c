/*
 * Reads and updates the per-activity statistics rows, one row per activity id. Batch reads
 * short-circuit on an empty id set. The atomic add is declared here and mapped elsewhere. The
 * title sync first loads the existing row, then writes only the new title onto it by id.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.SubjectActivityStatisticsDbto;
import com.braletor.mshow.model.dto.BrowseStatisticsDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface SubjectActivityStatisticsDao extends IntSiteDefaultBaseDao<SubjectActivityStatisticsDbto> {

    String updateAtomByActivityId = "updateAtomByActivityId";

    /**
     * The set must be non-null. An empty set returns a fresh empty list without querying, so the
     * in-clause is never built from zero ids.
     */
    default List<SubjectActivityStatisticsDbto> selectByActivityIds(Set<Integer> activityIds) {
        AssertUtil.assertMethodRequire(activityIds, "activityIds");
        if (activityIds.size() == 0) {
            return new ArrayList<>();
        }
        return selectByMap(MapParams.build().addInField("f_activity_Id", activityIds));
    }

    default SubjectActivityStatisticsDbto selectByActivityId(int activityId) {
        // Expects at most one statistics row per activity, since selectOnlyOneByMap is used on the
        // activityId key.
        return selectOnlyOneByMap(MapParams.build("activityId", activityId));
    }

    /**
     * 根据activity原子相加
     * @param activityId 种草id
     * @param statisticsIncrement statistics增量
     */
    int updateAtomAddByActivity(int activityId, SubjectActivityStatisticsDbto statisticsIncrement);

    /**
     * The title must be non-null, and a statistics row must already exist for the activity, or
     * assertGetHaveData fails. The update passes a new object with only the title set, not the
     * loaded row.
     */
    default void updateFollowActivity(int activityId, String title) {
        AssertUtil.assertMethodRequire( title, "title");
        SubjectActivityStatisticsDbto statistics = selectOnlyOneByMap(MapParams.build("activityId", activityId));
        AssertUtil.assertGetHaveData(statistics != null, "不存在专题id:[%s]对应的statistics数据", activityId);
        SubjectActivityStatisticsDbto newStatistics = new SubjectActivityStatisticsDbto();
        newStatistics.setTitle(title);
        updateById(statistics.getId(), newStatistics);
    }
    
    /**
     * Returns browse totals for one author; the query lives in the mapper.
     */
    BrowseStatisticsDto selectSubjectActivityStatisticsByAuthorId(Integer authorId);
}
