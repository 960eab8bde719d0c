/*
 * Page settings: page data by position, custom functions and liability declarations.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.model.dbto.site.CustomFunctionDbto;
import com.braletor.mshow.model.dbto.site.HelpLiabilityDeclareDbto;
import com.braletor.mshow.model.dbto.site.PagePwvvDbto;
import com.braletor.mshow.model.type.FunctionType;
import com.braletor.mshow.model.type.LiabilityDeclareUseType;
import com.braletor.mshow.model.type.PagePostionType;

import java.util.List;

/**
 * Page data is read by position and scope, and custom functions and liability declarations are
 * read by their type keys.
 */
public interface PageService {

	/**
	 * The scope string narrows the lookup within a position.
	 */
	public PagePwvvDbto getPwvvByPostion(PagePostionType postion, String scope);

	public List<PagePwvvDbto> getPwvvPostionList();

	public List<CustomFunctionDbto> getCustomFunctionList();

	/**
	 * Looks up a custom function by its FunctionType key.
	 */
	public CustomFunctionDbto getCustomFunction(FunctionType key);

	/**
	 * Returns the newest declaration for the given use type.
	 */
	public HelpLiabilityDeclareDbto getLastLiabilityDeclare(LiabilityDeclareUseType useType);

}
