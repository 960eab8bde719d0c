/*
 * Runs special statistics statements under the SubjectSpecialStatisticsDbto namespace. It offers
 * an additive update and a per-author browse summary, both issued directly on the session by
 * statement id.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.SubjectSpecialStatisticsDao;
import com.braletor.mshow.model.dbto.site.SubjectSpecialStatisticsDbto;
import com.braletor.mshow.model.dto.BrowseStatisticsDto;

import org.springframework.stereotype.Component;

@Component
public class SubjectSpecialStatisticsDaoImpl extends IntSiteDefaultBaseDaoImpl<SubjectSpecialStatisticsDbto> implements SubjectSpecialStatisticsDao{

	 @Override
	 protected String getNamespace() {
		return SubjectSpecialStatisticsDbto.class.getName();
	 }

	 @Override
	 public int updateAtomAddBySpecial(int id, SubjectSpecialStatisticsDbto dbto) {
		// Only dbto reaches the updateAtomAddByCommentNumber statement, so it carries the special
		// id that selects the row.
		dbto.setSpecialId(id);
		return this.getSqlSession().update(this.getNamespace()+"."+"updateAtomAddByCommentNumber",dbto);
	 }

	 /**
	  * Statement id suffix, joined to the namespace with a dot in the query below.
	  */
	 String selectSubjectSpecialStatisticsByAuthorId = "selectSubjectSpecialStatisticsByAuthorId";

	 @Override
	 public BrowseStatisticsDto selectSubjectSpecialStatisticsByAuthorId(Integer authorId) {
		// The mapper returns BrowseStatisticsDto for this statement.
		return this.getSqlSession().selectOne(this.getNamespace()+"."+this.selectSubjectSpecialStatisticsByAuthorId,authorId);
	 }
	 
}
