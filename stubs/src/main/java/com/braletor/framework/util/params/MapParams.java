/*
 * Replacement of the maker's framework query parameters: a map of named values that also records
 * conditions, orders and columns to null under fixed keys, which the shared mapper fragments read
 * (mapper/common.xml): "_eq" column -> value, "_in" column -> values, "_order" "column asc|desc",
 * "_null" columns.
 */
package com.braletor.framework.util.params;

import com.braletor.framework.model.dbto.style1.AbstractDbtoEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapParams extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public static final String EQ = "_eq";
	public static final String IN = "_in";
	public static final String ORDER = "_order";
	public static final String NULL = "_null";

	public static MapParams build() {
		return new MapParams();
	}

	public static MapParams build(String javaKey, Object value) {
		return new MapParams().param(javaKey, value);
	}

	public static MapParams buildId(Object id) {
		return build("id", id);
	}

	public static MapParams buildUserId(Object userId) {
		return build("userId", userId);
	}

	/** Puts the value and records an equality condition on the key's column. */
	public MapParams param(String javaKey, Object value) {
		put(javaKey, value);
		this.<Map<String, Object>>part(EQ, new LinkedHashMap<String, Object>()).put(AbstractDbtoEntity.toDbField(javaKey), value);
		return this;
	}

	public MapParams paramIfAbsent(String javaKey, Object value) {
		return value == null ? this : param(javaKey, value);
	}

	public MapParams addInField(String column, Collection<?> values) {
		this.<Map<String, Object>>part(IN, new LinkedHashMap<String, Object>()).put(column, values);
		return this;
	}

	public MapParams addInFieldIfAbsent(String column, Collection<?> values) {
		return values == null ? this : addInField(column, values);
	}

	public MapParams descBy(String column) {
		this.<List<String>>part(ORDER, new ArrayList<String>()).add(column + " desc");
		return this;
	}

	public MapParams ascBy(String column) {
		this.<List<String>>part(ORDER, new ArrayList<String>()).add(column + " asc");
		return this;
	}

	public MapParams addSetAttrNull(Collection<String> columns) {
		this.<Set<String>>part(NULL, new LinkedHashSet<String>()).addAll(columns);
		return this;
	}

	@SuppressWarnings("unchecked")
	private <P> P part(String key, P empty) {
		return (P) computeIfAbsent(key, k -> empty);
	}
}
