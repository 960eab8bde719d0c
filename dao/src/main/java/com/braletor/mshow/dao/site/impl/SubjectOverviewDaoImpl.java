/*
 * Holds the overview rows that album, goods and special DAOs create. It adds a cover update they
 * call after clearing a cover column.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.SubjectOverviewDao;
import com.braletor.mshow.model.dbto.site.SubjectOverviewDbto;

import org.springframework.stereotype.Component;

@Component
public class SubjectOverviewDaoImpl extends IntSiteDefaultBaseDaoImpl<SubjectOverviewDbto> implements SubjectOverviewDao {

	@Override
	protected String getNamespace() {
		return SubjectOverviewDbto.class.getName();
	}

	@Override
	public int updateCoverById(Integer id, SubjectOverviewDbto dbto) {
		// The statement receives only dbto, so its id field selects the row. The id argument is
		// not forwarded.
		return this.getSqlSession().update(this.getNamespace()+".updateCoverById",dbto);
	}

}
