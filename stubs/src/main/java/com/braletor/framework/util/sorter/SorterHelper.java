/*
 * Replacement of the maker's framework sorter helper: sorter values that place a new item first.
 */
package com.braletor.framework.util.sorter;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public final class SorterHelper {

	private SorterHelper() {
	}

	/** A sorter below every given one: the smallest divided by 1.1, or 1.0 when there is none. */
	public static <T> double smallerDouble(List<T> items, Function<T, Double> sorterGetter) {
		return items.stream().map(sorterGetter).filter(Objects::nonNull).min(Double::compare).map(min -> min / 1.1d).orElse(1d);
	}
}
