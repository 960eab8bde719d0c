package com.braletor.mshow.model.type;

/** What a user did, as sent to the action store. */
public enum ActionBehaviourType {
	browse("浏览"), recommend("点赞"), collect("收藏"), copy("复制");

	private final String title;

	ActionBehaviourType(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
