/*
 * Page data per page position and scope, weighted.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.PagePwvvDbto;
import com.braletor.mshow.model.type.PagePostionType;

import java.util.List;

public interface PagePwvvDao extends IntSiteDefaultBaseDao<PagePwvvDbto> {

	/** The rows of this position, the highest weight first; a null scope does not filter on it. */
	default List<PagePwvvDbto> selectByPostion(PagePostionType postion, String scope) {
		AssertUtil.assertMethodRequire(postion, "postion");
		return selectByMap(MapParams.build("postion", postion).paramIfAbsent("scope", scope).descBy("f_weight"));
	}
}
