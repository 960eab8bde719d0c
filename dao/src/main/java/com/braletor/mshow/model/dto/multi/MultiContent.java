/*
 * Models a multi content as a list of typed parts, where each part is meant to fill only the field
 * that matches its type. Part.text and Part.picture build text and picture parts, and showTexts
 * and showPictureUrls read those fields back in list order.
 */
package com.braletor.mshow.model.dto.multi;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

/**
 * A multi content: the list of its parts, in JSON (MultiFactory) an array such as
 * [{"type":"text","text":"..."},{"type":"picture","url":"..."},{"type":"subject","subject":{"subjectType":"album","subjectId":5}}].
 */
public class MultiContent extends ArrayList<MultiContent.Part> {
	/**
	 * ArrayList is Serializable, so this subclass declares its own serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Gson maps enums by constant name, so these names are the JSON "type" values; renaming one
	 * changes the stored format.
	 */
	public enum PartType { text, picture, subject }

	@Getter
	@Setter
	public static class Part {
		private PartType type;
		/** text part */
		private String text;
		/** picture part: the resource URL */
		private String url;
		/** subject part */
		private SubjectContent subject;

		public static Part text(String text) {
			Part part = new Part();
			part.setType(PartType.text);
			part.setText(text);
			return part;
		}

		public static Part picture(String url) {
			Part part = new Part();
			part.setType(PartType.picture);
			part.setUrl(url);
			return part;
		}
	}

	/**
	 * A part is chosen by its type, not by which field is set, so text on a picture part is
	 * ignored. A text part whose text is null is dropped.
	 */
	public List<String> showTexts() {
		return stream().filter(part -> part.getType() == PartType.text).map(Part::getText)
				.filter(Objects::nonNull).collect(Collectors.toList());
	}

	/**
	 * Same rule for pictures: only picture parts count, and a null url is skipped.
	 */
	public List<String> showPictureUrls() {
		return stream().filter(part -> part.getType() == PartType.picture).map(Part::getUrl)
				.filter(Objects::nonNull).collect(Collectors.toList());
	}
}
