/*
 * Person card styles; some are marked as the site's defaults.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.MshowPcardStyleDbto;

import java.util.List;

public interface MshowPcardStyleDao extends IntSiteDefaultBaseDao<MshowPcardStyleDbto> {

	default List<MshowPcardStyleDbto> selectDefault() {
		return selectByMap(MapParams.build("ifDefault", true));
	}
}
