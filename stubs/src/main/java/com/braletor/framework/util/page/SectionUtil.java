/*
 * Replacement of the maker's framework paging helper: a Section bound to the thread is applied to, and
 * cleared by, the next paged query on that thread (or a slice in memory).
 */
package com.braletor.framework.util.page;

import java.util.ArrayList;
import java.util.List;

public final class SectionUtil {

	private static final ThreadLocal<Section> THREAD_SECTION = new ThreadLocal<>();

	private SectionUtil() {
	}

	public static void threadSection(Section section) {
		THREAD_SECTION.set(section);
	}

	public static void threadSectionLimit(int limit) {
		threadSection(new Section(0, limit));
	}

	/** Returns the thread's section, if any, and unbinds it. */
	public static Section takeThreadSection() {
		Section section = THREAD_SECTION.get();
		THREAD_SECTION.remove();
		return section;
	}

	/** Keeps only the section's rows in the list, in place; the thread's section is used up. */
	public static <T> void memorySectionMap(List<T> list, Section section) {
		takeThreadSection();
		int from = Math.min(section.getStart(), list.size());
		int to = Math.min(from + section.getSize(), list.size());
		List<T> kept = new ArrayList<>(list.subList(from, to));
		list.clear();
		list.addAll(kept);
	}
}
