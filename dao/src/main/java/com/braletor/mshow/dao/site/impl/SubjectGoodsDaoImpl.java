/*
 * Creates goods subjects together with a statistics row and an overview row, and mirrors cover
 * clearing into the overview. insert stores the goods through the base DAO, which leaves the
 * generated id on the goods. createMapData then copies that id and the author data into both
 * companion rows, with counters at 0. updateAttrNullById nulls columns through the base DAO and,
 * for "goodsCover", calls the overview cover update.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.SubjectGoodsDao;
import com.braletor.mshow.dao.site.SubjectGoodsStatisticsDao;
import com.braletor.mshow.dao.site.SubjectOverviewDao;
import com.braletor.mshow.model.dbto.site.SubjectGoodsDbto;
import com.braletor.mshow.model.dbto.site.SubjectGoodsStatisticsDbto;
import com.braletor.mshow.model.dbto.site.SubjectOverviewDbto;
import com.braletor.mshow.model.type.IntSubjectType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SubjectGoodsDaoImpl extends IntSiteDefaultBaseDaoImpl<SubjectGoodsDbto> implements SubjectGoodsDao {

	@Autowired
    private SubjectGoodsStatisticsDao subjectGoodsStatisticsDao;

	@Autowired
    private SubjectOverviewDao subjectOverviewDao;

	@Override
	protected String getNamespace() {
		// The fully qualified class name serves as the mapped-statement namespace.
		return SubjectGoodsDbto.class.getName();
	}

	// Inserts the goods and then its statistics and overview rows
	@Transactional
    public int insert(SubjectGoodsDbto dbto){
		int success = super.insert(dbto);
		// Both companion rows read dbto.getId(), which the base insert has set.
		this.createMapData(dbto);
		return success;
	}

    private void createMapData(SubjectGoodsDbto dbto){
    	// Goods statistics start with only browse and recommend counts, both set to 0.
    	SubjectGoodsStatisticsDbto t_statistics = new SubjectGoodsStatisticsDbto();
    	t_statistics.setSubjectGoodsId(dbto.getId());
    	t_statistics.setAuthorId(dbto.getAuthorId());
    	t_statistics.setBrowseNumber(0);
    	t_statistics.setRecommendNumber(0);
    	subjectGoodsStatisticsDao.insert(t_statistics);

    	// The overview is keyed by the goods id and maps the goods title, description and cover onto
    	// the generic subject fields. The GOODS type separates it from album and special rows.
    	SubjectOverviewDbto overview = new SubjectOverviewDbto();
    	overview.setSubjectId(dbto.getId());
    	overview.setAuthorId(dbto.getAuthorId());
    	overview.setAuthorUserAccount(dbto.getAuthorUserAccount());
    	overview.setAuthorNickname(dbto.getAuthorNickname());
    	overview.setAuthorPortrait(dbto.getAuthorPortrait());
    	overview.setAuthorAppType(dbto.getAuthorAppType());
    	overview.setSubjectTitleName(dbto.getGoodsTitleName());
    	overview.setSubjectDescription(dbto.getGoodsDescription());
    	overview.setSubjectCover(dbto.getGoodsCover());
    	overview.setBrowseNumber(0);
    	overview.setRecommendNumber(0);
    	overview.setCommentNumber(0);
    	overview.setPhotoNumber(0);
    	overview.setSubjectType(IntSubjectType.GOODS);
    	overview.setCreatedTime(dbto.getCreatedTime());

		overview.setVideoNumber(0);
    	overview.setPublishStatus(dbto.getPublishStatus());
    	overview.setDelStatus(false);
    	subjectOverviewDao.insert(overview);
    }

    @Override
    public void updateAttrNullById(int id, String... attrs) {
        // Base columns are nulled first. Each "goodsCover" entry in attrs triggers one overview
        // call.
        super.updateAttrNullById(id, attrs);
        SubjectOverviewDbto dbto = new SubjectOverviewDbto();
        dbto.setSubjectId(id);
        dbto.setSubjectType(IntSubjectType.GOODS);
        for (String item : attrs) {
        	if("goodsCover".equals(item)){
        		// The dbto names the goods' overview by type and subject id and holds no cover. Only
        		// dbto reaches the statement in SubjectOverviewDaoImpl.
        		subjectOverviewDao.updateCoverById(IntSubjectType.GOODS.getCode(),dbto);
        	}
        }
    }

}
