/*
 * Reads overview rows keyed by subject type plus subject id. It reads either one subject or a
 * batch of ids of the same type, and declares a cover update by id for the mapper.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.SubjectOverviewDbto;
import com.braletor.mshow.model.type.SubjectType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface SubjectOverviewDao extends IntSiteDefaultBaseDao<SubjectOverviewDbto> {

    int updateCoverById(Integer id, SubjectOverviewDbto overviewDbto);

    /**
     * Adds the given subjectActivity to the activity count of the overview rows of the given pcardId.
     */
    default int increase(SubjectOverviewDbto increment) {
        return getSqlSession().update(createStatement("increase"), increment);
    }

    /**
     * The id set must be non-null, and an empty set returns an empty list with no query. Otherwise
     * it filters on subjectType and an in-list on f_subject_id.
     */
    default List<SubjectOverviewDbto> selectBySubjects(SubjectType subjectType, Set<Integer> subjectIds) {
        AssertUtil.assertMethodRequire(subjectIds, "subjectIds");
        if (subjectIds.size() == 0) {
            return new ArrayList<>();
        }
        return selectByMap(MapParams.build("subjectType", subjectType).addInField("f_subject_id", subjectIds));
    }

    default SubjectOverviewDbto selectByOneSubject(SubjectType subjectType, int subjectId) {
        // Expects at most one overview row for each subject type and subject id pair.
        return selectOnlyOneByMap(MapParams.
                build("subjectType", subjectType).param("subjectId", subjectId));
    }

}
