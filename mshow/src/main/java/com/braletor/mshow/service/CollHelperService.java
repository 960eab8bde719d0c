/*
 * Collection helpers shared by the subject services.
 */
package com.braletor.mshow.service;

import java.util.Collection;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public interface CollHelperService {

	/** The distinct ids of the items, read through idGetter. */
	default <A> Set<Integer> showIdSet(Collection<A> items, Function<A, Integer> idGetter) {
		return items.stream().map(idGetter).collect(Collectors.toSet());
	}

}
