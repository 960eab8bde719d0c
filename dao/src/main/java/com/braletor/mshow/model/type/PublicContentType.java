package com.braletor.mshow.model.type;

/** Kind of published content that goes through content inspection. */
public enum PublicContentType {
	special, activity
}
