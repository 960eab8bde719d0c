/*
 * Base for implementations of the siteId-lookup DAO, using the SqlSessionFactory bean named by
 * paasSqlSessionFactoryBean. Concrete subclasses still provide getNamespace.
 */
package com.braletor.mshow.dao.impl;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.mshow.dao.PaasDefaultBaseDao;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public abstract class PaasDefaultBaseDaoImpl<T extends DbtoIntEntity> extends DefaultBaseDaoImpl<Integer, T> implements PaasDefaultBaseDao<T> {

	/**
	 * Injected by bean name, which separates these DAOs from the site-factory ones.
	 */
	@Autowired
	@Qualifier(paasSqlSessionFactoryBean)
	private SqlSessionFactory sqlSessionFactory;

	@Override
	protected SqlSessionFactory currentSqlSessionFactory() {
		return sqlSessionFactory;
	}

}
