/*
 * Returns page data for a position by querying the DAO with a map keyed "postion". It checks that
 * at least one row came back, then returns the first row.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.site.PagePwvvDao;
import com.braletor.mshow.model.dbto.site.PagePwvvDbto;
import com.braletor.mshow.model.type.PagePostionType;
import com.braletor.mshow.service.PagepwvvService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PagepwvvImpl implements PagepwvvService {
	@Autowired
	private PagePwvvDao pagePwvvDao;
	
	@Override
	public PagePwvvDbto getByPostion(PagePostionType postion) {
		List<PagePwvvDbto> pps = pagePwvvDao.selectByMap(MapParams.build("postion",postion));
		// When no row matches, the check reports dataUnConfigSite with the position in the
		// message.
		AssertUtil.assertNotFatal(pps.size()>0, Status.Busy.dataUnConfigSite, "找不到位置是:[%s]的页面数据",postion);
		// If several rows share the position, only the first one in query order is used.
		return pps.get(0);
	}

}
