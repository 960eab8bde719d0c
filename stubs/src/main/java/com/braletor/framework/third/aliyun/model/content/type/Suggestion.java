// Replacement of the maker's content-moderation model: the verdict of an analysis, least to most serious.
package com.braletor.framework.third.aliyun.model.content.type;

import java.util.Comparator;

public enum Suggestion {
	pass, review, block;

	/** Orders from least to most serious: pass < review < block. */
	public static Comparator<Suggestion> seriousSorter() {
		return Comparator.comparingInt(Suggestion::ordinal);
	}
}
