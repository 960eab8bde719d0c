/*
 * Replacement of the maker's framework page section: the rows from start (0 based) taking at most size.
 */
package com.braletor.framework.util.page;

import lombok.Getter;

@Getter
public class Section {

	private final int start;
	private final int size;

	public Section(int start, int size) {
		this.start = start;
		this.size = size;
	}
}
