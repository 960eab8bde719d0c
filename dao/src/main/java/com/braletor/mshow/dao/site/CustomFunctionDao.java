/*
 * The site's custom functions, one per function key.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.CustomFunctionDbto;
import com.braletor.mshow.model.type.FunctionType;

public interface CustomFunctionDao extends IntSiteDefaultBaseDao<CustomFunctionDbto> {

	/** The function of this key, or null. */
	default CustomFunctionDbto selectByKey(FunctionType key) {
		return selectOnlyOneByMap(MapParams.build("key", key));
	}
}
