/*
 * Runs album statistics statements under the SubjectAlbumStatisticsDbto namespace. It offers an
 * additive update and a per-author browse summary, both routed straight to the session by
 * statement id.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.SubjectAlbumStatisticsDao;
import com.braletor.mshow.model.dbto.site.SubjectAlbumStatisticsDbto;
import com.braletor.mshow.model.dto.BrowseStatisticsDto;

import org.springframework.stereotype.Component;

@Component
public class SubjectAlbumStatisticsDaoImpl extends IntSiteDefaultBaseDaoImpl<SubjectAlbumStatisticsDbto> implements SubjectAlbumStatisticsDao {

	@Override
	protected String getNamespace() {
		return SubjectAlbumStatisticsDbto.class.getName();
	}

	@Override
	public int updateAtomAddByAlbum(int id, SubjectAlbumStatisticsDbto dbto) {
	   // Only dbto reaches the updateAtomAddByCommentNumber statement, so it carries the album id
	   // that selects the row, and the increments.
	   dbto.setAlbumId(id);
	   return this.getSqlSession().update(this.getNamespace()+"."+"updateAtomAddByCommentNumber",dbto);     
	}

	/**
	 * Statement id suffix, joined to the namespace with a dot.
	 */
	String selectSubjectAlbumStatisticsByAuthorId = "selectSubjectAlbumStatisticsByAuthorId";

	@Override
	public BrowseStatisticsDto selectSubjectAlbumStatisticsByAuthorId(Integer authorId) { 
		// The mapper maps this statement's result to BrowseStatisticsDto.
		return this.getSqlSession().selectOne(this.getNamespace()+"."+this.selectSubjectAlbumStatisticsByAuthorId,authorId);
	}
}
