/*
 * Reads an author's albums. The one-argument form applies CommonDao's sort steps that include
 * top-show. The Optional form applies the top-show steps from the caller's choice and then sorts
 * by f_id descending. Nulling named attributes by id is declared for the mapper.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.dao.util.DaoMapParams;
import com.braletor.mshow.model.dbto.site.SubjectAlbumDbto;

import java.util.List;
import java.util.Optional;

/**
 * 作品专辑
 */
public interface SubjectAlbumDao extends IntSiteDefaultBaseDao<SubjectAlbumDbto> {

    /**
     * Ordering comes entirely from fillSortParamsWithTopShow; no extra id sort is added here.
     */
    default List<SubjectAlbumDbto> selectByAuthor(int authorId) {
        MapParams params = DaoMapParams.buildAuthorId(authorId);
        CommonDao.fillSortParamsWithTopShow().accept(params);
        return selectByMap(params);
    }
    /**
     * 按是否置顶排序
     * @param authorId
     * @param ifTopShow
     */
    default List<SubjectAlbumDbto> selectByAuthor(int authorId, Optional<Boolean> ifTopShow) {
        // ifTopShow must be a non-null Optional. The f_id descending sort is added after the
        // top-show steps, so it only breaks ties among them.
        AssertUtil.assertMethodRequire(ifTopShow, "ifTopShow");
        MapParams params = DaoMapParams.buildAuthorId(authorId);
        CommonDao.fillIfTopShowSteps(ifTopShow).accept(params);
        params.descBy("f_id");
        return selectByMap(params);
    }

    void updateAttrNullById(int id, String ... attNames);


}
