package com.braletor.mshow.model.type;

/** Position of a configured page. */
public enum PagePostionType {
	index, pcard, mall
}
