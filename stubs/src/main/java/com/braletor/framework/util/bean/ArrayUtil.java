/*
 * Replacement of the maker's framework collection helper.
 */
package com.braletor.framework.util.bean;

import java.util.Collection;
import java.util.Objects;
import java.util.function.Function;

public final class ArrayUtil {

	private ArrayUtil() {
	}

	/** The field of the first item whose key equals the given key, or null. */
	public static <K, T, F> F findField(K key, Collection<T> items, Function<T, K> keyGetter, Function<T, F> fieldGetter) {
		return items.stream().filter(item -> Objects.equals(key, keyGetter.apply(item))).findFirst().map(fieldGetter).orElse(null);
	}
}
