package com.braletor.mshow.model.type;

/** Kind of a user's interaction with a person card. */
public enum PcardInteractType {
	collect
}
