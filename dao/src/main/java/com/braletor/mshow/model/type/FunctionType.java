package com.braletor.mshow.model.type;

/** Key of a site's custom function. */
public enum FunctionType {
	staffOfflineOrder
}
