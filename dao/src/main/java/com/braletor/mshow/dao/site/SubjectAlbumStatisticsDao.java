/*
 * Reads and updates per-album statistics rows, one row per album id. Batch reads return early on
 * an empty id set. The atomic add and the author totals are mapped elsewhere. The title sync loads
 * the row first so that it can update that row by its own id.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.SubjectAlbumStatisticsDbto;
import com.braletor.mshow.model.dto.BrowseStatisticsDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface SubjectAlbumStatisticsDao extends IntSiteDefaultBaseDao<SubjectAlbumStatisticsDbto> {

    String updateAtomByAlbumId = "updateAtomByAlbumId";

    /**
     * The id set must be non-null. An empty set returns a fresh empty list with no query, which
     * avoids an in-clause over zero ids.
     */
    default List<SubjectAlbumStatisticsDbto> selectByAlbumIds(Set<Integer> albumIds) {
        AssertUtil.assertMethodRequire(albumIds, "albumIds");
        if (albumIds.size() == 0) {
            return new ArrayList<>();
        }
        return selectByMap(MapParams.build().addInField("f_album_Id", albumIds));
    }

    default SubjectAlbumStatisticsDbto selectByAlbumId(int albumId) {
        // Expects at most one statistics row per album on the albumId key.
        return selectOnlyOneByMap(MapParams.build("albumId", albumId));
    }

    /**
     * 根据album原子相加
     * @param albumId 专辑id
     * @param statisticsIncrement statistics增量
     */
    int updateAtomAddByAlbum(int albumId, SubjectAlbumStatisticsDbto statisticsIncrement);

    /**
     * The title must be non-null, and the album's statistics row must exist or the assertion
     * fails. Only a new object holding the title is passed to updateById, so values from the
     * loaded row are not written back.
     */
    default void updateFollowAlbum(int albumId, String title) {
        AssertUtil.assertMethodRequire( title, "title");
        SubjectAlbumStatisticsDbto statistics = selectOnlyOneByMap(MapParams.build("albumId", albumId));
        AssertUtil.assertGetHaveData(statistics != null, "不存在专题id:[%s]对应的statistics数据", albumId);
        SubjectAlbumStatisticsDbto newStatistics = new SubjectAlbumStatisticsDbto();
        newStatistics.setTitle(title);
        updateById(statistics.getId(), newStatistics);
    }

    BrowseStatisticsDto selectSubjectAlbumStatisticsByAuthorId(Integer authorId);
}
