/*
 * Abstract MyBatis-Spring base for the DAO contract. getSqlSession is inherited from
 * SqlSessionDaoSupport, and statement ids are built by prefixing a key with the subclass's
 * namespace. The subclasses pick a SqlSessionFactory through currentSqlSessionFactory and fill in
 * getNamespace. Writes pass the model's non-null columns under "_set" (DbColumns) to the shared
 * mapper fragments.
 */
package com.braletor.mshow.dao.impl;

import com.braletor.framework.model.dbto.style1.AbstractDbtoEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.page.Section;
import com.braletor.framework.util.page.SectionUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.DefaultBaseDao;
import com.braletor.mshow.dao.util.DbColumns;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.ibatis.session.RowBounds;
import org.apache.ibatis.session.SqlSession;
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

	/**
	 * Hands the factory of this DAO's database to SqlSessionDaoSupport once it is injected.
	 */
	protected void initDao() throws Exception {
		setSqlSessionFactory(currentSqlSessionFactory());
		sqlSession = getSqlSession();
	}

	/**
	 * The Spring-managed session of this DAO's database, for statements the subclasses run themselves.
	 */
	protected SqlSession sqlSession;

	protected String getNamespace(Class<?> entityClass) {
		return entityClass.getName();
	}

	@Override
	public T selectById(K id) {
		return getSqlSession().selectOne(createStatement(DEFUALT_SELECT_ID), id);
	}

	@Override
	public T selectOnlyOneByMap(Map<String, Object> params) {
		List<T> list = getSqlSession().selectList(createStatement(DEFUALT_SELECT_BY_MAP_ID), params);
		AssertUtil.assertStoreSuccess(list.size() <= 1, "条件:%s查到了%s条数据", params, list.size());
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Applies, and clears, the Section bound to the thread by SectionUtil.
	 */
	@Override
	public List<T> selectByMap(Map<String, Object> params) {
		Section section = SectionUtil.takeThreadSection();
		RowBounds rows = section == null ? RowBounds.DEFAULT : new RowBounds(section.getStart(), section.getSize());
		return getSqlSession().selectList(createStatement(DEFUALT_SELECT_BY_MAP_ID), params, rows);
	}

	@Override
	@Transactional
	public int updateById(K id, Map<String, Object> params) {
		Map<String, Object> columns = new LinkedHashMap<>();
		params.forEach((javaKey, value) -> columns.put(AbstractDbtoEntity.toDbField(javaKey), value));
		return update(DEFUALT_UPDATE_ID, withColumns(MapParams.buildId(id), columns));
	}

	@Override
	public int updateById(K id, T model) {
		return update(DEFUALT_UPDATE_ID, withColumns(MapParams.buildId(id), DbColumns.of(model)));
	}

	/**
	 * The generated key lands on the model (keyProperty model.id); returns the row count.
	 */
	@Override
	public int insert(T model) {
		MapParams params = withColumns(MapParams.build(), DbColumns.of(model));
		params.put("model", model);
		return getSqlSession().insert(createStatement(DEFUALT_INSERT_ID), params);
	}

	@Override
	public int deleteById(K id) {
		return getSqlSession().delete(createStatement(DEFUALT_DELETE_ID), id);
	}

	/**
	 * Sets the columns of the named properties to null on exactly one row.
	 */
	public void updateAttrNullById(int id, String... attNames) {
		MapParams params = MapParams.buildId(id)
				.addSetAttrNull(Arrays.stream(attNames).map(AbstractDbtoEntity::toDbField).collect(Collectors.toSet()));
		int success = update("updateAttrNullById", params);
		AssertUtil.assertStoreSuccess(success <= 1, "保存数据条件有问题导致修改多条数据:[%s]", params);
		AssertUtil.assertGetHaveData(success == 1, "保存数据:[%s]失败", id);
	}

	private static MapParams withColumns(MapParams params, Map<String, Object> columns) {
		params.put(DbColumns.SET, columns);
		return params;
	}

	protected int update(String key, Map<String, Object> params) {
		return getSqlSession().update(createStatement(key), params);
	}

	protected <R> R get(String key, Object param) {
		return getSqlSession().selectOne(createStatement(key), param);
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
