package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.HelpLiabilityDeclareDao;
import com.braletor.mshow.model.dbto.site.HelpLiabilityDeclareDbto;

import org.springframework.stereotype.Component;

/**
 * 帮助免责声明表dao接口实现类
 *  */
@Component
public class HelpLiabilityDeclareDaoImpl extends IntSiteDefaultBaseDaoImpl<HelpLiabilityDeclareDbto> implements HelpLiabilityDeclareDao {

	@Override
	protected String getNamespace() {
		return HelpLiabilityDeclareDbto.class.getName();
	}
}
