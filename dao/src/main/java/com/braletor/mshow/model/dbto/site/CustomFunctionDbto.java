package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.mshow.model.type.FunctionType;

import lombok.Getter;
import lombok.Setter;

/** A site's custom function entry, found by its key. */
@Getter
@Setter
public class CustomFunctionDbto extends DbtoIntEntity {
	private FunctionType key;
	private String title;
	private String url;
}
