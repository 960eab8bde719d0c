// Replacement of the maker's content-moderation model: a verdict and its cause.
package com.braletor.framework.third.aliyun.model.content;

import com.braletor.framework.third.aliyun.model.content.type.Suggestion;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AllArgsConstructor
public class SuggestionResult {
	private final Suggestion suggestion;
	private final String cause;
}
