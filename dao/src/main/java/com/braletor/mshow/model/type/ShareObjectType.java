package com.braletor.mshow.model.type;

/** Kind of object a share frame template renders. */
public enum ShareObjectType {
	pcard
}
