/*
 * Base for Integer-keyed DAO implementations whose SqlSessionFactory is the bean named by
 * siteSqlSessionFactoryBean. Concrete subclasses still provide getNamespace.
 */
package com.braletor.mshow.dao.impl;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public abstract class IntSiteDefaultBaseDaoImpl<T extends DbtoIntEntity> extends DefaultBaseDaoImpl<Integer, T> implements IntSiteDefaultBaseDao<T> {

	/**
	 * Injected by bean name, so every subclass of this class shares one factory instance.
	 */
	@Autowired
	@Qualifier(siteSqlSessionFactoryBean)
	private SqlSessionFactory sqlSessionFactory;


	@Override
	protected SqlSessionFactory currentSqlSessionFactory() {
		return sqlSessionFactory;
	}


}
