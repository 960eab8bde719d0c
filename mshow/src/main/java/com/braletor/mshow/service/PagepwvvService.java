/*
 * Declares the lookup of a single page record by its position.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.model.dbto.site.PagePwvvDbto;
import com.braletor.mshow.model.type.PagePostionType;

public interface PagepwvvService {

	/**
	 * 获取相应的页数据
	 * @param postion
	 * @return
	 */
	public PagePwvvDbto getByPostion(PagePostionType postion);

}
