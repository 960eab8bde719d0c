/*
 * Replacement of the maker's framework variable helper.
 */
package com.braletor.framework.util.bean;

public final class VarUtil {

	private VarUtil() {
	}

	@SafeVarargs
	public static <T> T firstNotNull(T... values) {
		for (T value : values) {
			if (value != null) {
				return value;
			}
		}
		return null;
	}
}
