package com.braletor.mshow.model.type;

import com.braletor.framework.third.aliyun.model.content.type.Suggestion;

import java.util.EnumSet;
import java.util.Set;

/** Status of inspected content (public version or cached edit). */
public enum InspectStatusType {
	/** awaiting the automatic inspection */
	apply("待审核"),
	/** awaiting a person's review */
	review("待人工审核"),
	accept("审核通过"),
	refuse("审核不通过");

	private final String title;

	InspectStatusType(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/** Statuses whose public content a public list may show. */
	public static Set<InspectStatusType> canPublicShows() {
		return EnumSet.of(accept);
	}

	/**
	 * Statuses the automatic scan may pick (both the public and the cache status must be one): content
	 * awaiting inspection, and accepted content whose edit may await it. review/refuse wait for a person.
	 */
	public static Set<InspectStatusType> canAutoInspects() {
		return EnumSet.of(apply, accept);
	}

	public static InspectStatusType fromSuggestion(Suggestion suggestion) {
		switch (suggestion) {
		case pass:
			return accept;
		case review:
			return review;
		default:
			return refuse;
		}
	}
}
