/*
 * Base for Long-keyed DAO implementations whose SqlSessionFactory is the bean named by
 * siteSqlSessionFactoryBean. Concrete subclasses still provide getNamespace.
 */
package com.braletor.mshow.dao.impl;

import com.braletor.framework.model.dbto.style1.DbtoLongEntity;
import com.braletor.mshow.dao.LongSiteDefaultBaseDao;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public abstract class LongSiteDefaultBaseDaoImpl<T extends DbtoLongEntity> extends DefaultBaseDaoImpl<Long, T> implements LongSiteDefaultBaseDao<T> {

	/**
	 * Injected by bean name, so this shares the same factory as the Integer-keyed site base.
	 */
	@Autowired
	@Qualifier(siteSqlSessionFactoryBean)
	private SqlSessionFactory sqlSessionFactory;

	@Override
	protected SqlSessionFactory currentSqlSessionFactory() {
		return sqlSessionFactory;
	}

}
