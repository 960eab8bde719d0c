// Replacement of the maker's article reader model: an article read into a title and its blocks in page order.
package com.braletor.framework.third.resourse.article.block.model;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
public class ArticleRawContent {
	public static final String TEXT = "text", IMG = "img";

	private String title;
	private List<Block> blocks = new ArrayList<>();

	/** type "text" (value = paragraph text) or "img" (value = picture URL, suffix = its file type, e.g. "png"). */
	@Getter
	@Setter
	@NoArgsConstructor
	@AllArgsConstructor
	public static class Block {
		private String type;
		private String value;
		private String suffix;
	}
}
