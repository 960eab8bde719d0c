package com.braletor.mshow.model.type;

/** Kind of an uploaded resource. */
public enum ResourseType {
	photo, video
}
