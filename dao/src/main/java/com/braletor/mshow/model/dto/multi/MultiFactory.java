package com.braletor.mshow.model.dto.multi;

import com.braletor.framework.core.exception.BadReqException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.function.BiFunction;
import java.util.function.Function;

/** Reads, checks, writes and re-points multi contents (JSON arrays of parts, see MultiContent). */
public final class MultiFactory {
	private static final Gson GSON = new Gson();

	private MultiFactory() {
	}

	/** Parses a multi content; a malformed one (not an array of parts of a known type) is a bad request. */
	public static MultiContent parse(String json) {
		MultiContent content;
		try {
			content = GSON.fromJson(json, MultiContent.class);
		} catch (JsonParseException | IllegalStateException e) {
			throw new BadReqException("多功能内容格式错误:[%s]", json);
		}
		if (content == null || content.stream().anyMatch(part -> part == null || part.getType() == null)) {
			throw new BadReqException("多功能内容格式错误:[%s]", json);
		}
		return content;
	}

	public static String toJson(MultiContent content) {
		return GSON.toJson(content);
	}

	public static void checkFormatIfPresent(String json) {
		if (json != null) {
			parse(json);
		}
	}

	/** A copy of the multi content with every picture URL and subject reference passed through the transfers. */
	public static String deepCopy(String json, Function<String, String> resourceTransfer,
			Function<SubjectContent, SubjectContent> subjectTransfer) {
		MultiContent copy = new MultiContent();
		for (MultiContent.Part part : parse(json)) {
			MultiContent.Part newPart = new MultiContent.Part();
			newPart.setType(part.getType());
			newPart.setText(part.getText());
			newPart.setUrl(part.getUrl() == null ? null : resourceTransfer.apply(part.getUrl()));
			newPart.setSubject(part.getSubject() == null ? null : subjectTransfer.apply(part.getSubject()));
			copy.add(newPart);
		}
		return toJson(copy);
	}

	/** Text blocks become text parts; picture blocks picture parts whose URL went through urlResLoad(url, suffix). */
	public static MultiContent fromArticleRawContent(
			com.braletor.framework.third.resourse.article.block.model.ArticleRawContent article,
			BiFunction<String, String, String> urlResLoad) {
		MultiContent content = new MultiContent();
		for (com.braletor.framework.third.resourse.article.block.model.ArticleRawContent.Block block : article.getBlocks()) {
			String value = block.getValue();
			if (value == null || value.trim().isEmpty()) {
				continue;
			}
			if ("img".equals(block.getType())) {
				content.add(MultiContent.Part.picture(urlResLoad.apply(value, block.getSuffix())));
			} else {
				content.add(MultiContent.Part.text(value));
			}
		}
		return content;
	}
}
