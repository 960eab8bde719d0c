/*
 * Abstract MyBatis-Spring base for the DAO contract. getSqlSession is inherited from
 * SqlSessionDaoSupport, and statement ids are built by prefixing a key with the subclass's
 * namespace. The subclasses pick a SqlSessionFactory through currentSqlSessionFactory and fill in
 * getNamespace.
 */
package com.braletor.mshow.dao.impl;

import com.braletor.framework.model.dbto.style1.AbstractDbtoEntity;
import com.braletor.mshow.dao.DefaultBaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.support.SqlSessionDaoSupport;
import org.springframework.transaction.annotation.Transactional;

public abstract class DefaultBaseDaoImpl<K, T extends AbstractDbtoEntity> extends SqlSessionDaoSupport implements DefaultBaseDao<K, T> {

	/**
	 * Default statement keys for the basic operations, meant to be combined with the namespace
	 * through createStatement.
	 */
	protected static final String DEFUALT_DELETE_ID = "deleteById";
	protected static final String DEFUALT_UPDATE_ID = "updateById";
	protected static final String DEFUALT_SELECT_ID = "selectById";
	protected static final String DEFUALT_INSERT_ID = "insert";
	protected static final String DEFUALT_SELECT_BY_MAP_ID = "selectByMap";
	private String deleteByIdKey;
	private String updateByIdKey;
	private String insertByIdKey;
	private String selectByIdKey;
	private String selectByMapKey;

	protected abstract String getNamespace();

	/**
	 * Overrides the SqlSessionDaoSupport initialisation hook with an empty body, so no
	 * configuration check runs here.
	 */
	protected void checkDaoConfig() {

	}

	protected void initDao() throws Exception {

	}

	@Override
	public T selectById(K id) {
		return null;
	}

	@Override
	public T selectOnlyOneByMap(Map<String, Object> params) {
		return null;
	}

	@Override
	public List<T> selectByMap(Map<String, Object> params) {
		return null;
	}

	@Override
	@Transactional
	public int updateById(K id, Map<String, Object> params) {
		return 0;
	}

	@Override
	public int updateById(K id, T model) {
		return 0;
	}

	@Override
	public int insert(T model) {
		return 0;
	}

	@Override
	public int deleteById(K id) {
		return 0;
	}

	/**
	 * Each subclass returns the factory injected for its database.
	 */
	protected abstract SqlSessionFactory currentSqlSessionFactory();

	@Override
	public String createStatement(String key) {
		// Joins namespace and key with a dot; namespace "ns" and key "updateAttrNullById" give
		// "ns.updateAttrNullById".
		return getNamespace() + "." + key;
	}

}
