package com.braletor.mshow.model.type;

/** Where a liability declaration is shown: when taking a person card, when publishing content. */
public enum LiabilityDeclareUseType {
	pcard, publish
}
