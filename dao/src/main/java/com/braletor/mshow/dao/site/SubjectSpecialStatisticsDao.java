/*
 * Reads and updates per-special statistics rows, one row per special id. Batch reads skip the
 * query for an empty id set. The atomic add and the author totals are declared for the mapper. The
 * title sync loads the existing row and updates it by its own id with only the new title.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.SubjectSpecialStatisticsDbto;
import com.braletor.mshow.model.dto.BrowseStatisticsDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface SubjectSpecialStatisticsDao extends IntSiteDefaultBaseDao<SubjectSpecialStatisticsDbto> {

    String updateAtomBySpecialId = "updateAtomBySpecialId";

    /**
     * The id set must be non-null. An empty set returns a fresh empty list with no query, so no
     * in-clause is built from zero ids.
     */
    default List<SubjectSpecialStatisticsDbto> selectBySpecialIds(Set<Integer> specialIds) {
        AssertUtil.assertMethodRequire(specialIds, "specialIds");
        if (specialIds.size() == 0) {
            return new ArrayList<>();
        }
        return selectByMap(MapParams.build().addInField("f_special_Id", specialIds));
    }

    default SubjectSpecialStatisticsDbto selectBySpecialId(int specialId) {
        // Expects at most one statistics row per special on the specialId key.
        return selectOnlyOneByMap(MapParams.build("specialId", specialId));
    }

    /**
     * 根据special原子相加
     * @param specialId 专题id
     * @param statisticsIncrement statistics增量
     */
    int updateAtomAddBySpecial(int specialId, SubjectSpecialStatisticsDbto statisticsIncrement);

    /**
     * The title must be non-null, and the special's statistics row must exist or assertGetHaveData
     * fails. The write carries only the title in a new object, not the loaded row.
     */
    default void updateFollowSpecial(int specialId, String title) {
        AssertUtil.assertMethodRequire( title, "title");
        SubjectSpecialStatisticsDbto statistics = selectOnlyOneByMap(MapParams.build("specialId", specialId));
        AssertUtil.assertGetHaveData(statistics != null, "不存在专题id:[%s]对应的statistics数据", specialId);
        SubjectSpecialStatisticsDbto newStatistics = new SubjectSpecialStatisticsDbto();
        newStatistics.setTitle(title);
        updateById(statistics.getId(), newStatistics);
    }

    /**
     * 获取用户所有专题总体统计
     * @param authorId
     * @return
     */
    BrowseStatisticsDto selectSubjectSpecialStatisticsByAuthorId(Integer authorId);
}
