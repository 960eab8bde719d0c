/*
 * Serves goods statistics under the SubjectGoodsStatisticsDbto namespace and adds one per-author
 * browse summary query, whose statement id is the field's value.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.SubjectGoodsStatisticsDao;
import com.braletor.mshow.model.dbto.site.SubjectGoodsStatisticsDbto;
import com.braletor.mshow.model.dto.BrowseStatisticsDto;

import org.springframework.stereotype.Component;

@Component
public class SubjectGoodsStatisticsDaoImpl extends IntSiteDefaultBaseDaoImpl<SubjectGoodsStatisticsDbto> implements SubjectGoodsStatisticsDao {

	/**
	 * Statement id suffix, appended to the namespace after a dot.
	 */
	String selectSubjectGoodsStatisticsByAuthorId = "selectSubjectGoodsStatisticsByAuthorId";

	@Override
	protected String getNamespace() {
		return SubjectGoodsStatisticsDbto.class.getName();
	}

	@Override
	public BrowseStatisticsDto selectSubjectGoodsStatisticsByAuthorId(Integer authorId) {
		// The mapper maps this statement's result to BrowseStatisticsDto.
		return this.getSqlSession().selectOne(this.getNamespace()+"."+this.selectSubjectGoodsStatisticsByAuthorId,authorId);
	}
}
