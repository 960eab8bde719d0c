/*
 * Generic data-access contract over entities keyed by K. Implementers supply the plain select,
 * update, insert and delete calls, the session and statement naming. The defaults layer checked
 * operations on top of them: they assert row counts and re-read rows. For example,
 * updateSuccessThenResult calls updateHaveDataById. That checks existence through
 * selectHaveDataById, updates, checks the count, and then selectById returns the stored state.
 */
package com.braletor.mshow.dao;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.core.status.StatusCode;
import com.braletor.framework.model.dbto.style1.AbstractDbtoEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.commons.lang.ArrayUtils;
import org.apache.ibatis.session.SqlSession;

public interface DefaultBaseDao<K, T extends AbstractDbtoEntity> {

	public static final String siteSqlSessionFactoryBean = "siteSqlSessionFactory";
	public static final String paasSqlSessionFactoryBean = "paasSqlSessionFactory";

	public T selectById(K id);

	default List<T> selectByIds(Set<K> ids) {
		AssertUtil.assertMethodRequire(ids, "ids");
		// An empty id set returns a new empty list without calling selectByMap at all.
		if (ids.size() == 0) {
			return new ArrayList<T>();
		} else {
			return selectByMap(MapParams.build().addInField("f_id", ids));
		}
	}

	public List<T> selectByMap(Map<String, Object> params);

	default List<T> selectAll() {
		// A null map is handed straight to selectByMap, so the implementation's handling of null
		// decides what "all" returns.
		return selectByMap(null);
	}

	public T selectOnlyOneByMap(Map<String, Object> params);

	public int updateById(K id, Map<String, Object> params);

	public int updateById(K id, T model);

	/**
	 * Returns the row as re-read after the update, not the passed model.
	 */
	default T updateSuccessThenResult(K id, T model, String msg, Object... params) {
		updateHaveDataById(id, model, msg, params);
		return selectById(id);
	}

	public int deleteById(K id);

	public int insert(T model);

	default T insertSuccessThenResult(T model, Function<T, K> keyGetter) {
		// The insert must report exactly one row.
		int success = insert(model);
		AssertUtil.assertStoreSuccess(success == 1, "保存数据失败:%s", model);
		// keyGetter runs after insert, so the model must already hold its key at that point, or
		// the re-read finds nothing and the second assertion fails.
		T newEntity = selectById(keyGetter.apply(model));
		AssertUtil.assertStoreSuccess(newEntity != null, "保存数据后又取不到数据id:%s", keyGetter.apply(model));
		return newEntity;
	}

	default T selectHaveDataById(K id, String msg, Object... params) {
		return selectHaveDataById(id, Status.BadReq.noData, msg, params);
	}

	default void deleteHaveDataById(K id, String msg, Object... params) {
		int success = deleteById(id);
		// ArrayUtils.add puts id first, so the message's first placeholder receives the id. For
		// example, msg "no %s in %s" with params ["shop"] formats with [id, "shop"].
		AssertUtil.assertDelHaveData(success == 1, msg, ArrayUtils.add(params, 0, id));

	}

	default T selectHaveDataById(K id, StatusCode status, String msg, Object... params) {
		T entity = selectById(id);
		AssertUtil.assertNoBadReq(entity != null, status, msg, ArrayUtils.add(params, 0, id));
		return entity;
	}

	default void updateHaveDataById(K id, T entity, String msg, Object... params) {
		updateHaveDataById(id, entity, Status.BadReq.noData, msg, params);
	}

	default void updateHaveDataById(K id, T entity, StatusCode status, String msg, Object... params) {
		// Existence is checked before updating, so a missing row is reported with the caller's
		// status and params instead of as a zero update count.
		selectHaveDataById(id, status, msg, params);
		int success = updateById(id, entity);
		// The caller's params are not used here; the suffix's three placeholders take id, the
		// entity class's simple name and the entity, so msg itself should hold no placeholders of
		// its own.
		AssertUtil.assertStoreSuccess(success <= 1, msg + "修改id为:[%s]的%s数据%s失败", id, entity.getClass().getSimpleName(), entity);
		AssertUtil.assertGetHaveData(success == 1, msg + "修改id为:[%s]的%s数据%s失败", id, entity.getClass().getSimpleName(), entity);
	}

	public SqlSession getSqlSession();

	public String createStatement(String key);

}
