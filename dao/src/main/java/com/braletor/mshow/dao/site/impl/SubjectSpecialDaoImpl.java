/*
 * Creates special subjects together with a statistics row and an overview row, both keyed by the
 * id the base insert leaves on the special. createMapData copies it, along with the author fields,
 * into both companion rows. The @Transactional insert lets the three
 * inserts share one Spring transaction when called through the proxy. Clearing attributes uses the
 * inherited updateAttrNullById unchanged, so the overview is not touched.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.SubjectOverviewDao;
import com.braletor.mshow.dao.site.SubjectSpecialDao;
import com.braletor.mshow.dao.site.SubjectSpecialStatisticsDao;
import com.braletor.mshow.model.dbto.site.SubjectOverviewDbto;
import com.braletor.mshow.model.dbto.site.SubjectSpecialDbto;
import com.braletor.mshow.model.dbto.site.SubjectSpecialStatisticsDbto;
import com.braletor.mshow.model.type.IntSubjectType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@SuppressWarnings("all")
public class SubjectSpecialDaoImpl extends IntSiteDefaultBaseDaoImpl<SubjectSpecialDbto> implements SubjectSpecialDao {

	@Autowired
    private SubjectSpecialStatisticsDao subjectSpecialStatisticsDao;

	@Autowired
    private SubjectOverviewDao subjectOverviewDao;

	@Override
	protected String getNamespace() {
		// The fully qualified class name forms the mapped-statement namespace.
		return SubjectSpecialDbto.class.getName();
	}

	// Inserts the special and then its statistics and overview rows
	@Transactional
    public int insert(SubjectSpecialDbto dbto){
		int success = super.insert(dbto);
		// The statistics and overview rows read dbto.getId(), which the base insert has set.
		this.createMapData(dbto);
		return success;
	} 
    
    private void createMapData(SubjectSpecialDbto dbto){
    	// Browse, recommend, comment and photo counts all start at 0 for a new special.
    	SubjectSpecialStatisticsDbto t_statistics = new SubjectSpecialStatisticsDbto();
    	t_statistics.setSubjectSpecialId(dbto.getId());
    	t_statistics.setAuthorId(dbto.getAuthorId());
    	t_statistics.setBrowseNumber(0);
    	t_statistics.setRecommendNumber(0);
    	t_statistics.setCommentNumber(0);
    	t_statistics.setPhotoNumber(0);
    	subjectSpecialStatisticsDao.insert(t_statistics);
    	
    	// The overview mirrors the special's author, title, description, cover, times and publish
    	// status under the special's id. It is tagged SPECIAL so shared overview queries can tell it
    	// apart.
    	SubjectOverviewDbto overview = new SubjectOverviewDbto();
    	overview.setSubjectId(dbto.getId());
    	overview.setAuthorId(dbto.getAuthorId());
    	overview.setAuthorUserAccount(dbto.getAuthorUserAccount()); 
    	overview.setAuthorNickname(dbto.getAuthorNickname());
    	overview.setAuthorPortrait(dbto.getAuthorPortrait());
    	overview.setAuthorAppType(dbto.getAuthorAppType());
    	overview.setSubjectTitleName(dbto.getSpecialTitleName());
    	overview.setSubjectDescription(dbto.getSpecialDescription());
    	overview.setSubjectCover(dbto.getSpecialCover());
    	overview.setBrowseNumber(0);
    	overview.setRecommendNumber(0);
    	overview.setCommentNumber(0);
    	overview.setPhotoNumber(0);
    	overview.setSubjectType(IntSubjectType.SPECIAL);
    	overview.setCreatedTime(dbto.getCreatedTime());
    	overview.setModifyTime(dbto.getModifyTime());
    	overview.setVideoNumber(0); 
    	overview.setPublishStatus(dbto.getPublishStatus());
    	overview.setDelStatus(false);
    	subjectOverviewDao.insert(overview);
    }
    
	@Override
	public SubjectSpecialDbto createEmptyInstance() {
		return new SubjectSpecialDbto();
	}
}
