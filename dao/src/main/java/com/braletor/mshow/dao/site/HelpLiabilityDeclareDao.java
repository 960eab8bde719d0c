/*
 * Liability declarations, several versions per use type.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.HelpLiabilityDeclareDbto;
import com.braletor.mshow.model.type.LiabilityDeclareUseType;

import java.util.List;

public interface HelpLiabilityDeclareDao extends IntSiteDefaultBaseDao<HelpLiabilityDeclareDbto> {

	/** Every version of this use type, the highest version first. */
	default List<HelpLiabilityDeclareDbto> selectByUseType(LiabilityDeclareUseType useType) {
		return selectByMap(MapParams.build("useType", useType).descBy("f_version"));
	}
}
