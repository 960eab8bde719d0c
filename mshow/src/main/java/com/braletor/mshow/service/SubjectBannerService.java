/*
 * Declares banner create, read, update, delete and lookup by filter or by id set, all as abstract
 * methods with no shared logic.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.model.dbto.site.MallBannerDbto;
import com.braletor.mshow.model.type.SubjectType;

import java.util.List;
import java.util.Set;

public interface SubjectBannerService {

	MallBannerDbto addOne(MallBannerDbto banner);

	MallBannerDbto getBannerById(int bannerId);

	MallBannerDbto putOne(int bannerId, MallBannerDbto banner);

	public void delOne(Integer bannerId);

	List<MallBannerDbto> queryListByFilter(Integer authorId, SubjectType subjectType, Set<Integer> subjectIds);

	List<MallBannerDbto> queryListByIds(Set<Integer> bannerIds);

	public Boolean checkBannerIds(String bannerIds);


}
