package com.braletor.mshow.model.type;

/** Kind of a subject (a piece of a user's show content); stored by name. */
public enum SubjectType {
	special("专题"), activity("活动"), album("相册"), goods("商品"), photo("相片");

	private final String title;

	SubjectType(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
