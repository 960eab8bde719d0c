/*
 * Mall banners made by authors for their subjects; a deprecated banner has useStatus false.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.dao.util.DaoMapParams;
import com.braletor.mshow.model.dbto.site.MallBannerDbto;
import com.braletor.mshow.model.type.SubjectType;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface MallBannerDao extends IntSiteDefaultBaseDao<MallBannerDbto> {

	List<MallBannerDbto> selectByFilter(Integer userId, SubjectType subjectType, Set<Integer> subjectIds);

	/** The author's banners, newest first; an empty useStatus does not filter on it. */
	default List<MallBannerDbto> selectByAuthor(int authorId, Optional<Boolean> useStatus) {
		AssertUtil.assertMethodRequire(useStatus, "useStatus");
		return selectByMap(DaoMapParams.buildAuthorId(authorId).paramIfAbsent("useStatus", useStatus.orElse(null)).descBy("f_id"));
	}

	/** Takes the banner out of use; returns the row count. */
	default int updateDeprecateById(int bannerId) {
		MallBannerDbto deprecate = new MallBannerDbto();
		deprecate.setUseStatus(false);
		return updateById(bannerId, deprecate);
	}
}
