// Replacement of the maker's content-moderation model: the text scenes (each has a word list green/<scene>.txt).
package com.braletor.framework.third.aliyun.model.content.text;

public enum TextScene {
	antispam
}
