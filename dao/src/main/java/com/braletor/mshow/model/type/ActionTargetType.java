package com.braletor.mshow.model.type;

/** What a user action was done on, as sent to the action store. */
public enum ActionTargetType {
	mshowSpecial("专题"), mshowActivity("活动"), mshowAlbum("相册"), mshowPhoto("相片"), mshowGoods("商品"), mshowPcard("名片");

	private final String title;

	ActionTargetType(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
