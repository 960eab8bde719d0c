package com.braletor.mshow.model.type;

/** Kind of product a product order sells. */
public enum ProductType {
	vipServer
}
