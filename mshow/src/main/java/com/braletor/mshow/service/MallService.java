/*
 * Mall banners and the users' booths.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.model.dbto.site.MallBannerDbto;
import com.braletor.mshow.model.dbto.site.UserMallBoothDbto;

import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Banners are looked up by id, by a set of ids or by author, and deprecateBanner returns the
 * changed banner.
 */
public interface MallService {

	public MallBannerDbto addBanner(MallBannerDbto banner);

	public MallBannerDbto getBannerById(int bannerId);

	public MallBannerDbto setBanner(int bannerId, MallBannerDbto banner);

	public List<MallBannerDbto> queryBannerByIds(Set<Integer> bannerIds);

	/**
	 * useStatus is an Optional, so the caller may leave the use status unspecified.
	 */
	public List<MallBannerDbto> getBannerByAuthor(int authorId, Optional<Boolean> useStatus);

	public MallBannerDbto deprecateBanner(int bannerId);

	/**
	 * Empty when the user has no booth.
	 */
	public Optional<UserMallBoothDbto> queryBooth(int userId);

}
