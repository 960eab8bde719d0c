/*
 * Replacement of the maker's framework contract for rows that may be switched on or off: finds the row
 * in use among several.
 */
package com.braletor.framework.model.able;

import java.util.Collection;
import java.util.Optional;

public interface UseStatusOptional {

	boolean showUseStatus();

	/** The first row that is in use, or empty when none is. */
	static <T extends UseStatusOptional> Optional<T> findUseful(Collection<T> rows) {
		return rows.stream().filter(UseStatusOptional::showUseStatus).findFirst();
	}
}
