/*
 * Sets chosen columns of a single row to null by id, rather than writing a whole entity. It also
 * maps Java property names to column names. The varargs overload gathers names into a set. The set
 * overload converts them through a blank entity and runs the "updateAttrNullById" statement in the
 * implementer's namespace. It then checks that exactly one row changed.
 */
package com.braletor.mshow.dao;

import com.braletor.framework.model.dbto.style1.AbstractDbtoEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.ibatis.session.SqlSession;

public interface DaoSqlHelper<K, T extends AbstractDbtoEntity> extends DefaultBaseDao<K, T> {

	/**
	 * 指定里面的属性改为null而非更新这整个对象
	 * 
	 * @param id
	 * @param removeFields
	 */
	default void updateFieldNullById(int id, String... removeFields) {
		// Collecting into a set drops duplicate names and any ordering before the set overload
		// runs.
		updateFieldNullById(id, Stream.of(removeFields).collect(Collectors.toSet()));
	}

	/**
	 * 指定里面的属性改为null而非更新这整个对象
	 * 
	 * @param id
	 * @param removeFields
	 */
	default void updateFieldNullById(int id, Set<String> removeFields) {
		AssertUtil.assertMethodRequire(removeFields, "removeFields");
		SqlSession sqlSession = this.getSqlSession();
		// 驼峰字段名称转换为数据库字段名称
		Set<String> removeAttrs = this.createEmptyInstance().javaToDbFields(removeFields);
		MapParams params = MapParams.buildId(id).addSetAttrNull(removeAttrs);
		int success = sqlSession.update(createStatement("updateAttrNullById"), params);
		// The upper bound is checked first, so a statement that touched two or more rows fails as
		// a store error rather than passing the next check.
		AssertUtil.assertStoreSuccess(success <= 1, "保存数据条件有问题导致修改多条数据:[%s]", params);
		// Zero changed rows means no row matched id, and this reports it as missing data.
		AssertUtil.assertGetHaveData(success == 1, "保存数据:[%s]失败", id);
	}

	/**
	 * Supplies the blank entity that both field-name conversions in this interface depend on.
	 */
	public T createEmptyInstance();

	default String nameFromJava(String javaField) {
		return this.createEmptyInstance().javaToDbField(javaField);
	}

	/**
	 * Fixed column names; note that selectByIds in the base interface writes "f_id" directly
	 * instead of calling this.
	 */
	default String idName() {
		return "f_id";
	}

	default String createDateName() {
		return "f_create_date";
	}

	default String updateDateName() {
		return "f_update_date";
	}

}
