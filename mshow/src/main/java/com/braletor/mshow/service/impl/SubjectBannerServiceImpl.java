/*
 * Creates, reads, updates, deletes and lists mall banners through the banner DAO, re-reading each
 * written row so callers get the stored state, and checks that every id in a comma-separated id
 * list exists.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.dao.site.MallBannerDao;
import com.braletor.mshow.model.dbto.site.MallBannerDbto;
import com.braletor.mshow.model.type.SubjectType;
import com.braletor.mshow.service.SubjectBannerService;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SubjectBannerServiceImpl implements SubjectBannerService {
	
	@Autowired
	private MallBannerDao bannerDao;
	
	@Override
	public MallBannerDbto addOne(MallBannerDbto banner) {
		AssertUtil.assertMethodRequire(banner, "banner");
		
		banner.valiInsert();
		bannerDao.insert(banner);
		
		// Re-reads by the id left on the inserted object.
		return getBannerById(banner.getId());
	}

	@Override
	public MallBannerDbto getBannerById(int id) {
		return bannerDao.selectHaveDataById(id, "不村在bannerid:[%s]");
	}

	@Override
	public MallBannerDbto putOne(int bannerId, MallBannerDbto banner) {
		AssertUtil.assertMethodRequire(banner, "banner");
		
		banner.valiUpdate();
		// The id from the argument overrides any id in the body.
		banner.setId(bannerId);
		bannerDao.updateHaveDataById(bannerId, banner, "找不到MallBanner数据id:[%s]");
		
		return getBannerById(bannerId);
	}

	@Override
	public void delOne(Integer id) {
		int success = bannerDao.deleteById(id);
		// Exactly one deleted row counts as success; zero means the banner did not exist.
		AssertUtil.assertDelHaveData(success == 1, "要删除的banner:[%s]不存在", id);
	}

	@Override
	public List<MallBannerDbto> queryListByFilter(Integer userId, SubjectType subjectType, Set<Integer> subjectIds) {
		return bannerDao.selectByFilter(userId, subjectType, subjectIds);
	}

	@Override
	public List<MallBannerDbto> queryListByIds(Set<Integer> bannerIds) {
		return bannerDao.selectByIds(bannerIds);
	}

	@Override
	public Boolean checkBannerIds(String bannerIds) {
		if (StringUtils.isNotBlank(bannerIds)) {
			// A non-numeric entry makes parseInt throw NumberFormatException, and the set
			// collapses duplicates.
			Set<Integer> collect = Arrays.stream(bannerIds.split(","))
					.map(Integer::parseInt)
					.collect(Collectors.toSet());
			
			// True only when every distinct id is found; for example, "3,3,5" becomes {3,5} and
			// needs two matching banners.
			if (queryListByIds(collect).size() == collect.size()) {
				return true;
			} else {
				return false;
			}
		}
		// A null or blank list counts as valid.
		return true;
	}

}
