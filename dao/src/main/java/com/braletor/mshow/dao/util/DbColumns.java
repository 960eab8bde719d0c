/*
 * The columns an entity writes: every non-null, non-static, non-transient field of its class and
 * superclasses, named by the f_ rule, except the id and the dates the database keeps itself.
 */
package com.braletor.mshow.dao.util;

import com.braletor.framework.model.dbto.style1.AbstractDbtoEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DbColumns {

	/** The key under which writes hand the column values to the shared mapper fragments. */
	public static final String SET = "_set";

	private DbColumns() {
	}

	public static Map<String, Object> of(AbstractDbtoEntity entity) {
		Map<String, Object> columns = new LinkedHashMap<>();
		for (Class<?> type = entity.getClass(); type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
						|| "id".equals(field.getName()) || "createDate".equals(field.getName()) || "updateDate".equals(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				try {
					Object value = field.get(entity);
					if (value != null) {
						columns.put(AbstractDbtoEntity.toDbField(field.getName()), value);
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return columns;
	}
}
