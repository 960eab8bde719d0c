/*
 * Binds the diary entity to the int-keyed site base DAO, with the entity's class name as the
 * statement namespace.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.SubjectDiaryDao;
import com.braletor.mshow.model.dbto.site.SubjectDiaryDbto;

import org.springframework.stereotype.Component;

/**
 * 日志表dao接口实现类
 *  */
@Component
public class SubjectDiaryDaoImpl extends IntSiteDefaultBaseDaoImpl<SubjectDiaryDbto> implements SubjectDiaryDao {

	@Override
	protected String getNamespace() {
		return SubjectDiaryDbto.class.getName();
	}
}
