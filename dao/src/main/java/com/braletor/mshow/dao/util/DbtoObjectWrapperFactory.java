/*
 * Maps result columns onto entity properties by the f_ rule: the column's "f_" is dropped before MyBatis'
 * camel-case lookup (f_goods_cover -> goodsCover).
 */
package com.braletor.mshow.dao.util;

import com.braletor.framework.model.dbto.style1.AbstractDbtoEntity;

import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.wrapper.BeanWrapper;
import org.apache.ibatis.reflection.wrapper.ObjectWrapper;
import org.apache.ibatis.reflection.wrapper.ObjectWrapperFactory;

public class DbtoObjectWrapperFactory implements ObjectWrapperFactory {

	@Override
	public boolean hasWrapperFor(Object object) {
		return object instanceof AbstractDbtoEntity;
	}

	@Override
	public ObjectWrapper getWrapperFor(MetaObject metaObject, Object object) {
		return new BeanWrapper(metaObject, object) {
			@Override
			public String findProperty(String name, boolean useCamelCaseMapping) {
				boolean column = name.length() > 2 && name.regionMatches(true, 0, "f_", 0, 2);
				return super.findProperty(column ? name.substring(2) : name, useCamelCaseMapping);
			}
		};
	}
}
