/*
 * Manages activity subjects: reads, adds, edits, field clearing, deletes and copies go through
 * SubjectActivityDao, while SubjectOverviewService keeps a matching overview row and
 * SubjectActivityStatisticsDao holds per-activity statistics. Every write that returns an activity
 * rereads it through getActivity, so callers get the stored row, and a missing or deleted one
 * raises the overview's not-found exception. Add and edit resync the overview after the row is
 * written; delete marks the overview before removing the row, inside one transaction. Copying
 * builds on addActivity and records the copy relation that syncCopiedActivity later looks up.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.bean.VarUtil;
import com.braletor.mshow.dao.site.SubjectActivityDao;
import com.braletor.mshow.dao.site.SubjectActivityStatisticsDao;
import com.braletor.mshow.model.dbto.site.SubjectActivityDbto;
import com.braletor.mshow.model.dbto.site.SubjectActivityStatisticsDbto;
import com.braletor.mshow.model.dbto.site.SubjectUserInteractDbto;
import com.braletor.mshow.model.type.ActionBehaviourType;
import com.braletor.mshow.model.type.ActionTargetType;
import com.braletor.mshow.model.type.InspectStatusType;
import com.braletor.mshow.model.type.SubjectInteractType;
import com.braletor.mshow.model.type.SubjectType;
import com.braletor.mshow.service.SubjectActivityService;
import com.braletor.mshow.service.SubjectOverviewService;
import com.braletor.mshow.service.SubjectUserInteractService;
import com.braletor.mshow.service.TdtActionMarkService;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.IntStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Activity service, the twin of the special service; edits resync the overview and push a new
 * title into the statistics row.
 */
@Component
public class SubjectActivityServiceImpl implements SubjectActivityService {
    @Autowired
    private SubjectActivityDao subjectActivityDao;
    @Autowired
    private SubjectActivityStatisticsDao subjectActivityStatisticsDao;
    @Autowired
    private SubjectOverviewService subjectOverviewService;
    @Autowired
    private SubjectUserInteractService subjectUserInteractService;
    @Autowired
    private TdtActionMarkService tdtActionMarkService;

    @Override
    public SubjectActivityDbto getActivity(int activityId) {
        SubjectActivityDbto activity = subjectActivityDao.selectById(activityId);
        // A missing activity is reported as noData or dataDeleted after its overview.
        return Optional.ofNullable(activity).orElseThrow(() -> subjectOverviewService.notFoundSubjectException(SubjectType.activity, activityId));
    }

    @Override
    public List<SubjectActivityDbto> getAuthorActivityList(int authorId, Optional<Boolean> ifTopShow, Optional<Set<InspectStatusType>> inspectStatuses) {
        return subjectActivityDao.selectByAuthor(authorId, ifTopShow, inspectStatuses);
    }

    @Override
    @Transactional
    public SubjectActivityDbto addActivity(SubjectActivityDbto activity) {
        // The id must come from the insert.
        AssertUtil.assertSupport(activity.getId() == null, "activity中不允许有id");
        // Sets the starting inspection fields before validation; a freshly added activity reads
        // back with inspect status apply.
        activity.inspectInit();
        activity.valiInsert();
        // The insert fills activity's id, which the reread below and copyOtherActivitys both
        // depend on.
        subjectActivityDao.insert(activity);
        // The DAO makes no overview row (unlike the other subjects): create it now, so delete can mark it.
        SubjectActivityDbto added = getActivity(activity.getId());
        subjectOverviewService.syncSubjectOverview(added);
        // Returns the reread row rather than the argument, so callers see what was stored.
        return added;
    }

    @Override
    @Transactional
    public SubjectActivityDbto setActivity(int activityId, SubjectActivityDbto activity) {
        // Validation runs on the patch only; fields it leaves null keep their stored values, so an
        // edit carrying only a title keeps the cover.
        activity.valiUpdate();
        // When no row matches, this throws with the message template filled with the id, and
        // nothing after it runs.
        subjectActivityDao.updateHaveDataById(activityId, activity, "找不到SubjectActivity数据id:[%s]");
        // From here on, activity is the stored row, so the title check below looks at the stored
        // title, not at whether the patch carried one.
        activity = getActivity(activityId);
        subjectOverviewService.syncSubjectOverview(activity);
        if (activity.getTitle() != null) {
            // Keeps the statistics row's copy of the title in step; for example, after setting
            // title A2, getActivityStatistics reads A2.
            subjectActivityStatisticsDao.updateFollowActivity(activityId, activity.getTitle());
        }
        return activity;
    }

    @Override
    public SubjectActivityDbto removeFields(int activityId, Set<String> fieldNames) {
        subjectActivityDao.updateFieldNullById(activityId, fieldNames);
        // Returns the row as it is now stored, with the named fields null.
        return getActivity(activityId);
    }

    @Override
    @Transactional
    public void delActivity(int activityId) {
        // Marked first so the overview can report the id as deleted; both steps share one
        // transaction, so an unchecked exception from the delete below also undoes the mark.
        subjectOverviewService.markSubjectDelStatus(SubjectType.activity, activityId);
        subjectActivityDao.deleteHaveDataById(activityId, "活动:[%s]不存在不能删除");
    }

    @Override
    public List<SubjectActivityDbto> queryActivityByIds(Set<Integer> activityIds) {
        return subjectActivityDao.selectByIds(activityIds);
    }

    @Override
    @Transactional
    public int copyOtherActivitys(int copyUserId, int[] activityIds) {
        // Each distinct source activity is copied once; the count of copies is returned.
        int[] distinctIds = IntStream.of(activityIds).distinct().toArray();
        // Example: {5, 7, 5} becomes {5, 7}, making two copies and returning 2; an empty array
        // copies nothing and returns 0.
        for (int activityId : distinctIds) {
            // A missing or deleted source throws here; copies already made in earlier turns share
            // this transaction.
            SubjectActivityDbto activity = getActivity(activityId);
            // addActivity refuses an activity that already has an id, so the copy must come
            // without the source's id.
            SubjectActivityDbto copyActivity = activity.copy();
            copyActivity.setAuthorId(copyUserId);
            // A copy of a copy still points at the first author.
            copyActivity.setOriginalAuthorId(VarUtil.firstNotNull(activity.getOriginalAuthorId(), activity.getAuthorId()));
            // The copy starts outside the copier's top-show list; cancelActivityTopShow clears the
            // same two fields.
            copyActivity.setTopShow(null);
            copyActivity.setTopShowSorter(null);
            // Called on this, so Spring's proxy is bypassed and the call runs inside this method's
            // transaction; its insert fills copyActivity's id, which is read on the next line.
            this.addActivity(copyActivity);
            // Records the source's id and author against the copy's id and the copier;
            // syncCopiedActivity later finds this as the copier's copyFrom relation.
            subjectUserInteractService.markCopyInteract(copyUserId, activity.getId(), activity.getAuthorId(), SubjectType.activity, copyActivity.getId(), copyActivity.getAuthorId());
        }
        return distinctIds.length;
    }

    @Override
    public List<SubjectActivityStatisticsDbto> queryStatisticsByActivitys(Set<Integer> activityIds) {
        return subjectActivityStatisticsDao.selectByActivityIds(activityIds);
    }

    @Override
    public SubjectActivityDbto syncCopiedActivity(int userId, int activityId) {
        // Fetched first so a missing or deleted source fails before the relation lookup; its
        // author is the target of the action sent below.
        SubjectActivityDbto activity = getActivity(activityId);
        List<SubjectUserInteractDbto> relations = subjectUserInteractService.querySubjectRelation(SubjectType.activity, userId, activityId);
        // Only a copyFrom relation between this user and the activity allows syncing.
        Optional<SubjectUserInteractDbto> anyCopy = relations.stream().filter(relation -> relation.getInteractType().equals(SubjectInteractType.copyFrom)).findAny();
        // With no copyFrom relation, this throws with the id in the message; the source's own
        // author, for one, has none.
        AssertUtil.assertGetHaveData(anyCopy.isPresent(), "你没有复制活动:[%s]过不可以同步", activityId);
        // The related subject is the user's copy, and that copy is what this method returns;
        // rereading it means a deleted copy raises the not-found exception.
        SubjectActivityDbto syncedSubject = getActivity(anyCopy.get().getRelatedSubjectId());
        // Sent only after both reads succeed, so a refused sync reports no action.
        tdtActionMarkService.quickSendActionToTdt(userId, activity.getAuthorId(), ActionBehaviourType.copy, ActionTargetType.mshowActivity, activity.getId());
        return syncedSubject;
    }

    @Override
    public SubjectActivityStatisticsDbto getActivityStatistics(int activityId) {
        SubjectActivityStatisticsDbto statistics = subjectActivityStatisticsDao.selectByActivityId(activityId);
        // A missing statistics row fails here with the id in the message, not through the
        // overview's deleted status.
        AssertUtil.assertGetHaveData(statistics != null, "找不到SubjectActivity统计数据id:[%s]", activityId);
        return statistics;
    }

    @Override
    public void cancelActivityTopShow(int activityId) {
        // Only these two fields are nulled; the activity stays in the author's list, now as not
        // top-shown.
        subjectActivityDao.updateFieldNullById(activityId, "topShow", "topShowSorter");
    }
}
