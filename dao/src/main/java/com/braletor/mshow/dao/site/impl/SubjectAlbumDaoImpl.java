/*
 * Creates photo-collection albums together with their companion rows, and keeps the shared
 * overview row in step when album columns are cleared. insert stores the album through the base
 * DAO, which leaves the generated id on the album. It then builds a statistics row and an overview
 * row from the album, both keyed by the album's id. updateAttrNullById clears columns through the
 * base DAO and, when the cover is among them, also calls the overview DAO's cover update.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.SubjectAlbumDao;
import com.braletor.mshow.dao.site.SubjectAlbumStatisticsDao;
import com.braletor.mshow.dao.site.SubjectOverviewDao;
import com.braletor.mshow.model.dbto.site.SubjectAlbumDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumStatisticsDbto;
import com.braletor.mshow.model.dbto.site.SubjectOverviewDbto;
import com.braletor.mshow.model.type.IntSubjectType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SubjectAlbumDaoImpl extends IntSiteDefaultBaseDaoImpl<SubjectAlbumDbto> implements SubjectAlbumDao {

	@Autowired
    private SubjectAlbumStatisticsDao subjectAlbumStatisticsDao;

	@Autowired
    private SubjectOverviewDao subjectOverviewDao;

	@Override
	protected String getNamespace() {
		// The fully qualified class name is the namespace the base DAO prefixes to its mapped
		// statement ids.
		return SubjectAlbumDbto.class.getName();
	}

	// Inserts the album and then its statistics and overview rows
	@Transactional
    public int insert(SubjectAlbumDbto dbto){
		int success = super.insert(dbto);
		// The base insert left the generated id on dbto; both companion rows copy dbto.getId().
		this.createMapData(dbto);
		return success;
	}

    /**
     * Every counter starts at 0. The overview copies the author fields, maps the album title,
     * description and cover onto the generic subject fields, and is tagged PHOTO_COLLECTION so it
     * can be told apart from goods and specials.
     */
    private void createMapData(SubjectAlbumDbto dbto){
    	SubjectAlbumStatisticsDbto t_statistics = new SubjectAlbumStatisticsDbto();
    	t_statistics.setSubjectAlbumId(dbto.getId());
    	t_statistics.setAuthorId(dbto.getAuthorId());
    	t_statistics.setBrowseNumber(0);
    	t_statistics.setRecommendNumber(0);
    	t_statistics.setCommentNumber(0);
    	t_statistics.setPhotoNumber(0);
    	subjectAlbumStatisticsDao.insert(t_statistics);

    	SubjectOverviewDbto overview = new SubjectOverviewDbto();
    	overview.setSubjectId(dbto.getId());
    	overview.setAuthorId(dbto.getAuthorId());
    	overview.setAuthorUserAccount(dbto.getAuthorUserAccount());
    	overview.setAuthorNickname(dbto.getAuthorNickname());
    	overview.setAuthorPortrait(dbto.getAuthorPortrait());
    	overview.setAuthorAppType(dbto.getAuthorAppType());
    	overview.setSubjectTitleName(dbto.getAlbumTitleName());
    	overview.setSubjectDescription(dbto.getAlbumDescription());
    	overview.setSubjectCover(dbto.getAlbumCover());
    	overview.setBrowseNumber(0);
    	overview.setRecommendNumber(0);
    	overview.setCommentNumber(0);
    	overview.setPhotoNumber(0);
    	overview.setSubjectType(IntSubjectType.PHOTO_COLLECTION);
    	overview.setCreatedTime(dbto.getCreatedTime());
    	overview.setModifyTime(dbto.getModifyTime());
    	overview.setVideoNumber(0);
    	overview.setPublishStatus(dbto.getPublishStatus());
    	overview.setDelStatus(false);
    	subjectOverviewDao.insert(overview);
    }

    @Override
    public void updateAttrNullById(int id, String... attrs) {
        // Base columns are nulled first. The overview call runs once for each matching entry, so
        // passing "cover" twice triggers two calls.
        super.updateAttrNullById(id, attrs);
        SubjectOverviewDbto dbto = new SubjectOverviewDbto();
        dbto.setSubjectId(id);
        dbto.setSubjectType(IntSubjectType.PHOTO_COLLECTION);
        for (String item : attrs) {
        	if("cover".equals(item)){
        		// The dbto names the album's overview by type and subject id and holds no cover, so
        		// the updateCoverById statement clears the overview's cover.
        		subjectOverviewDao.updateCoverById(IntSubjectType.PHOTO_COLLECTION.getCode(),dbto);
        	}
        }
    }

}
