/*
 * Reads subject activity rows for one author. Rows are filtered by author id and, if given, by a
 * set of inspect statuses. CommonDao adds ordering steps from the top-show choice, and a
 * descending sort on the id column follows. The one-argument overload delegates with both options
 * empty.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.DaoSqlHelper;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.dao.util.DaoMapParams;
import com.braletor.mshow.model.dbto.site.SubjectActivityDbto;
import com.braletor.mshow.model.type.InspectStatusType;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface SubjectActivityDao
        extends IntSiteDefaultBaseDao<SubjectActivityDbto>, DaoSqlHelper<Integer, SubjectActivityDbto> {

    /**
     * 根据作者id查询
     * @param ifTopShow 按是否置顶排序
     * @param authorId 作者id
     * @return
     */
    default List<SubjectActivityDbto> selectByAuthor(int authorId, Optional<Boolean> ifTopShow,
                                                   Optional<Set<InspectStatusType>> inspectStatusesOptional) {
        // Both Optionals must themselves be non-null; an empty Optional means no preference, not a
        // missing argument.
        AssertUtil.assertMethodRequire(ifTopShow, "ifTopShow");
        AssertUtil.assertMethodRequire(inspectStatusesOptional, "inspectStatusesOptional");
        MapParams params = DaoMapParams.buildAuthorId(authorId);
        CommonDao.fillIfTopShowSteps(ifTopShow).accept(params);
        // An empty status Optional passes null as the in-list. The status column name comes from
        // nameFromJava rather than a literal.
        params.descBy(idName()).addInFieldIfAbsent(nameFromJava("inspectStatus"), inspectStatusesOptional.orElse(null));
        return selectByMap(params);
    }

    default List<SubjectActivityDbto> selectByAuthor(int authorId) {
        return selectByAuthor(authorId, Optional.empty(), Optional.empty());
    }

}
