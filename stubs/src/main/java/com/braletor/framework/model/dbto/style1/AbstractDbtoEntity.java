/*
 * Replacement of the maker's framework entity base: creation and update dates, and the rule that names a
 * property's column ("f_" + snake_case: goodsCover -> f_goods_cover).
 */
package com.braletor.framework.model.dbto.style1;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class AbstractDbtoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date createDate;
	private Date updateDate;

	public abstract Object getId();

	protected abstract void clearId();

	/** Drops the id and the dates, so the store gives new ones. */
	public void clearIdDate() {
		clearId();
		createDate = null;
		updateDate = null;
	}

	public String javaToDbField(String javaField) {
		return toDbField(javaField);
	}

	public Set<String> javaToDbFields(Collection<String> javaFields) {
		Set<String> columns = new LinkedHashSet<>();
		for (String javaField : javaFields) {
			columns.add(toDbField(javaField));
		}
		return columns;
	}

	public static String toDbField(String javaField) {
		StringBuilder column = new StringBuilder("f_");
		for (char c : javaField.toCharArray()) {
			if (Character.isUpperCase(c)) {
				column.append('_').append(Character.toLowerCase(c));
			} else {
				column.append(c);
			}
		}
		return column.toString();
	}
}
