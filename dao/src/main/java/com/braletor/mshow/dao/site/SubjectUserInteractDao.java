/*
 * Looks up user-to-subject interaction rows, each overload narrowing by a different mix of acting
 * user, subject id, subject type and interaction type. Every query sorts by f_create_date
 * descending, so the newest interaction comes first. The set overload returns early on an empty id
 * set.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.LongSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.SubjectUserInteractDbto;
import com.braletor.mshow.model.type.SubjectInteractType;
import com.braletor.mshow.model.type.SubjectType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Uses the long-id base DAO, unlike the int-id DAOs for the subjects themselves.
 */
public interface SubjectUserInteractDao extends LongSiteDefaultBaseDao<SubjectUserInteractDbto> {

    /**
     * 专题关系
     * @param interactType
     * @param subjectType
     * @param actionUserId
     * @param subjectId
     * @return
     */
    default List<SubjectUserInteractDbto> selectSubjectRelation(SubjectInteractType interactType,
                                                                SubjectType subjectType, int actionUserId, int subjectId) {
        // Matches all four keys, so it finds one user's interactions of one kind with one subject.
        return selectByMap(MapParams.build("actionUserId", actionUserId)
                .param("subjectId", subjectId).param("subjectType", subjectType).param("interactType", interactType).descBy("f_create_date"));
    }

    /**
     * 专题关系
     * @param subjectType
     * @param actionUserId
     * @param subjectId
     * @return
     */
    default List<SubjectUserInteractDbto> selectSubjectRelation(SubjectType subjectType, int actionUserId, int subjectId) {
        // Omits the interaction type, so every kind of interaction the user had with this subject
        // is returned.
        return selectByMap(MapParams.build("actionUserId", actionUserId)
                .param("subjectId", subjectId).param("subjectType", subjectType).descBy("f_create_date"));
    }

    default List<SubjectUserInteractDbto> selectSubjectRelation(int actionUserId, int subjectId) {
        // Filters only on user and subject id with no subject type, so rows with the same id under
        // different subject types all match.
        return selectByMap(MapParams.build("actionUserId", actionUserId)
                .param("subjectId", subjectId).descBy("f_create_date"));
    }

    /**
     * 专题关系
     * @param interactType
     * @param subjectType
     * @param actionUserId
     * @return
     */
    default List<SubjectUserInteractDbto> selectSubjectRelation(SubjectInteractType interactType,
                                                                SubjectType subjectType, int actionUserId) {
        // Has no subject id, so it returns every subject of the type that the user interacted with
        // in this way.
        return selectByMap(MapParams.build("actionUserId", actionUserId)
                .param("subjectType", subjectType).param("interactType", interactType).descBy("f_create_date"));
    }

    default List<SubjectUserInteractDbto> selectSubjectRelation(SubjectType subjectType, int actionUserId,
                                                                Set<Integer> subjectIds) {
        // The id set must be non-null. An empty set returns an empty list without a query.
        // Otherwise the ids go into an in-list on f_subject_id.
        AssertUtil.assertMethodRequire(subjectIds, "subjectIds");
        if (subjectIds.size() == 0) {
            return new ArrayList<>();
        }
        return selectByMap(MapParams.build("actionUserId", actionUserId).addInField("f_subject_id", subjectIds)
                .param("subjectType", subjectType).descBy("f_create_date"));
    }

    default List<SubjectUserInteractDbto> selectBySubjectRelation(SubjectInteractType interactType,
                                                                 SubjectType subjectType, int subjectId) {
        // Keys on the subject rather than the acting user, so it returns every user's interactions
        // of this kind with the subject.
        return selectByMap(MapParams.build("subjectType", subjectType).param("interactType", interactType)
                .param("subjectId", subjectId).descBy("f_create_date"));
    }

}
