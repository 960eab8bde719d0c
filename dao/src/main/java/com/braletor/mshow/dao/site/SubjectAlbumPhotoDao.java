/*
 * Reads album photos by author or by album, newest id first. It also deletes all photos of an
 * album one row at a time through deleteById.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.dao.util.DaoMapParams;
import com.braletor.mshow.model.dbto.site.SubjectAlbumPhotoDbto;

import java.util.List;

public interface SubjectAlbumPhotoDao extends IntSiteDefaultBaseDao<SubjectAlbumPhotoDbto> {

    default List<SubjectAlbumPhotoDbto> selectByAuthor(int authorId) {
        return selectByMap(DaoMapParams.buildAuthorId(authorId).descBy("f_id"));
    }

    /**
     * 按相册删除
     * @param albumId 相册id
     * @return
     */
    default int deleteByAlbum(int albumId) {
        // Loads the album's photos and deletes each by id, summing the counts. Three photos each
        // deleting one row return 3. An empty album returns 0.
        List<SubjectAlbumPhotoDbto> photos = selectByMap(DaoMapParams.buildAlbumId(albumId));
        int success = 0;
        for (SubjectAlbumPhotoDbto photo : photos) {
            success += deleteById(photo.getId());
        }
        return success;
    }

    default List<SubjectAlbumPhotoDbto> selectByAlbum(int albumId) {
        // This path uses the DaoMapParams builder and CommonDao's general sort steps, then f_id
        // descending.
        MapParams params = DaoMapParams.build().paramAlbumId(albumId);
        CommonDao.fillSortParams().accept(params);
        params.descBy("f_id");
        return selectByMap(params);
    }

}
