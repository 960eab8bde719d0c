package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.CustomFunctionDao;
import com.braletor.mshow.model.dbto.site.CustomFunctionDbto;

import org.springframework.stereotype.Component;

/**
 * 客户自定义功能表dao接口实现类
 *  */
@Component
public class CustomFunctionDaoImpl extends IntSiteDefaultBaseDaoImpl<CustomFunctionDbto> implements CustomFunctionDao {

	@Override
	protected String getNamespace() {
		return CustomFunctionDbto.class.getName();
	}
}
