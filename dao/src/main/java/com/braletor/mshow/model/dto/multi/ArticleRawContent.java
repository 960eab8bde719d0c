package com.braletor.mshow.model.dto.multi;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** An article read from a page: its id, account, title and contents (type: the tag, or "img"; value: text or URL). */
@Getter
@Setter
public class ArticleRawContent {
	private String id;
	private String account;
	private String title;
	private List<Content> contents = new ArrayList<>();

	@Getter
	@Setter
	public static class Content {
		private String type;
		private String value;
		/** picture format, e.g. "png" */
		private String suffix;
	}

	public void createContent(String type, String value) {
		createContent(type, value, null);
	}

	public void createContent(String type, String value, String suffix) {
		Content content = new Content();
		content.setType(type);
		content.setValue(value);
		content.setSuffix(suffix);
		contents.add(content);
	}
}
