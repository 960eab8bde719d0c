// Replacement of the maker's content-moderation model: the photo scenes.
package com.braletor.framework.third.aliyun.model.content.photo;

public enum PhotoScene {
	porn, terrorism, ad
}
