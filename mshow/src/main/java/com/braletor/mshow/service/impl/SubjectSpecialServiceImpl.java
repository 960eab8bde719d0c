/*
 * Serves specials (creation, update, deletion, listing, copying and statistics) with
 * SubjectSpecialDao as the store. getSpecial is the common read path, and its not-found error
 * comes from SubjectOverviewService, which also receives each updated special and the deletion
 * flag. Copying inserts through addSpecial and records the link with SubjectUserInteractService,
 * and syncCopiedSpecial later reads that link back. generateMultiContentByUrl turns an article
 * read from a URL into MultiContent, with its resources passed through OssHelper.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.third.resourse.article.block.ReadArticleBlockHelper;
import com.braletor.framework.third.resourse.article.block.model.ArticleRawContent;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.bean.VarUtil;
import com.braletor.framework.util.oss.OssHelper;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.site.CommonDao;
import com.braletor.mshow.dao.site.SubjectSpecialDao;
import com.braletor.mshow.dao.site.SubjectSpecialStatisticsDao;
import com.braletor.mshow.model.dbto.site.SubjectSpecialDbto;
import com.braletor.mshow.model.dbto.site.SubjectSpecialStatisticsDbto;
import com.braletor.mshow.model.dbto.site.SubjectUserInteractDbto;
import com.braletor.mshow.model.dto.multi.MultiContent;
import com.braletor.mshow.model.dto.multi.MultiFactory;
import com.braletor.mshow.model.type.ActionBehaviourType;
import com.braletor.mshow.model.type.ActionTargetType;
import com.braletor.mshow.model.type.InspectStatusType;
import com.braletor.mshow.model.type.SubjectInteractType;
import com.braletor.mshow.model.type.SubjectType;
import com.braletor.mshow.service.MshowUserService;
import com.braletor.mshow.service.SubjectOverviewService;
import com.braletor.mshow.service.SubjectSpecialService;
import com.braletor.mshow.service.SubjectUserInteractService;
import com.braletor.mshow.service.TdtActionMarkService;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.stream.Stream;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SubjectSpecialServiceImpl implements SubjectSpecialService {
    @Autowired
    private SubjectSpecialDao subjectSpecialDao;
    @Autowired
    private SubjectUserInteractService subjectUserInteractService;
    @Autowired
    private SubjectSpecialStatisticsDao subjectSpecialStatisticsDao;
    @Autowired
    private SubjectOverviewService subjectOverviewService;
    @Autowired
    private MshowUserService mshowUserService;
    @Autowired
    private TdtActionMarkService tdtActionMarkService;
    @Autowired
    private ReadArticleBlockHelper readArticleBlockHelper;
    @Autowired
    private OssHelper ossHelper;

    @Override
    public SubjectSpecialDbto getSpecial(int specialId) {
        SubjectSpecialDbto special = subjectSpecialDao.selectById(specialId);
        // A missing row yields the overview service's exception, which reports the special as
        // deleted when its overview is flagged and as not found otherwise.
        return Optional.ofNullable(special).orElseThrow(() -> subjectOverviewService.notFoundSubjectException(SubjectType.special, specialId));
    }

    @Override
    public List<SubjectSpecialDbto> getAuthorSpecialList(int authorId, Optional<Boolean> ifTopShow, Optional<Set<InspectStatusType>> inspectStatusesOptional) {
        return subjectSpecialDao.selectByAuthor(authorId, ifTopShow,inspectStatusesOptional);
    }

    @Override
    public SubjectSpecialDbto addSpecial(SubjectSpecialDbto special) {
        // The id comes from the insert, so a special that already has an id is rejected.
        AssertUtil.assertSupport(special.getId()==null,"special中不允许有id");
        MultiFactory.checkFormatIfPresent(special.getMultiContent());
        // valiInsert sees the special as changed by inspectInit. No overview row is written here;
        // one is created on the first sync or delete.
        special.inspectInit();
        special.valiInsert();
        subjectSpecialDao.insert(special);
        // Reloads by the id that insert stored on the argument, so the caller gets the stored row.
        return getSpecial(special.getId());
    }

    @Override
    @Transactional
    public SubjectSpecialDbto setSpecial(int specialId, SubjectSpecialDbto special) {
        special.valiUpdate();
        // The update fails with this message when no row has the id; the reload then gives the
        // merged record for the overview sync.
        subjectSpecialDao.updateHaveDataById(specialId,special,"找到SubjectSpecial数据id:[%s]");
        special = getSpecial(specialId);
        subjectOverviewService.syncSubjectOverview(special);
        // The title tested belongs to the reloaded record, so updateFollowSpecial runs whenever
        // the stored special has a title, even if this update left the title unchanged.
        if (special.getTitle()!=null){
            subjectSpecialStatisticsDao.updateFollowSpecial(specialId,special.getTitle());
        }
        return special;
    }

    @Override
    @Transactional
    public void delSpecial(int specialId) {
        // Same order as goods deletion: the overview is flagged while the special still exists,
        // then the delete fails if no row matches.
        subjectOverviewService.markSubjectDelStatus(SubjectType.special,specialId);
        subjectSpecialDao.deleteHaveDataById(specialId,"日志:[%s]不存在不能删除");
    }

    @Override
    public List<SubjectSpecialDbto> querySpecialByIds(Set<Integer> ids) {
        return subjectSpecialDao.selectByIds(ids);
    }

    @Override
    @Transactional
    public int copyOtherSpecials(int copyUserId, int[] specialIds) {
        // Duplicate ids are copied once, so [3, 3, 5] copies specials 3 and 5 and returns 2; any
        // missing id makes getSpecial throw inside the transaction.
        long success = Stream.of(ArrayUtils.toObject(specialIds))
                .distinct()
                .map(specialId->getSpecial(specialId))
                .peek(special->{
                    SubjectSpecialDbto copySpecial = new SubjectSpecialDbto();
                    copySpecial.setCover(special.getCover());
                    copySpecial.setAuthorId(copyUserId);
                    // Copying a copy keeps its recorded original author; copying an original
                    // records that special's own author.
                    copySpecial.setOriginalAuthorId(VarUtil.firstNotNull(special.getOriginalAuthorId(),special.getAuthorId()));
                    copySpecial.setTitle(special.getTitle());
                    copySpecial.setMultiContent(special.getMultiContent());
                    copySpecial.valiInsert();
                    // addSpecial inserts copySpecial itself, so its new id is set by then and can
                    // be recorded in the copy interaction below.
                    this.addSpecial(copySpecial);
                    subjectUserInteractService.markCopyInteract(copyUserId,special.getId(),special.getAuthorId(),SubjectType.special,copySpecial.getId(),copySpecial.getAuthorId());
                }).count();
        return (int)success;
    }

    @Override
    public List<SubjectSpecialStatisticsDbto> queryStatisticsBySpecials(Set<Integer> specialIds) {
        return subjectSpecialStatisticsDao.selectBySpecialIds(specialIds);
    }

    @Override
    public SubjectSpecialDbto syncCopiedSpecial(int userId,int specialId) {
        SubjectSpecialDbto special=  getSpecial(specialId);
        List<SubjectUserInteractDbto>relations = subjectUserInteractService.querySubjectRelation(SubjectType.special,userId,specialId);
        // Any copyFrom relation between this user and the special is enough; if there are several,
        // findAny does not define which one is taken.
        Optional<SubjectUserInteractDbto> anyCopy = relations.stream().filter(relation -> relation.getInteractType().equals(SubjectInteractType.copyFrom)).findAny();
        AssertUtil.assertGetHaveData(anyCopy.isPresent(),"你没有复制专题:[%s]过不可以同步",specialId);
        SubjectUserInteractDbto interact = anyCopy.get();
        Integer copyedSubjectId = interact.getRelatedSubjectId();
        // The returned special is the one named by the relation's relatedSubjectId, not specialId;
        // a copy action on specialId and its author is also reported through TdtActionMarkService.
        SubjectSpecialDbto syncedSubject = getSpecial(copyedSubjectId);
        tdtActionMarkService.quickSendActionToTdt(userId,special.getAuthorId(), ActionBehaviourType.copy,ActionTargetType.mshowSpecial,special.getId());
        return syncedSubject;
    }

    @Override
    public SubjectSpecialStatisticsDbto getSpecialStatistics(int specialId) {
        SubjectSpecialStatisticsDbto statistics =  subjectSpecialStatisticsDao.selectBySpecialId(specialId);
        // A missing statistics row becomes a no-data error instead of null.
        AssertUtil.assertGetHaveData(statistics!=null,"找到SubjectSpecial数据id:[%s]",specialId);
        return statistics;
    }

    @Override
    public MultiContent generateMultiContentByUrl(String url) {
        ArticleRawContent articleRawContent = readArticleBlockHelper.read(url);
        // Each resource goes through the upload function, and its result goes on to
        // assemServerHomeFunction, so MultiFactory receives a single combined function.
        BiFunction<String, String, String> urlResLoad = ossHelper.uploadResSuffixFunction().andThen(ossHelper.assemServerHomeFunction());
        return MultiFactory.fromArticleRawContent(articleRawContent,urlResLoad);
    }

    @Override
    public void cancelSpecialTopShow(int specialId) {
        // Unlike setSpecial, no overview sync follows.
        subjectSpecialDao.updateFieldNullById(specialId, "topShow","topShowSorter");
    }

    @Override
    public SubjectSpecialDbto removeFields(int specialId, Set<String> fields) {
        // The special is reloaded after the fields are cleared, so a missing id surfaces as
        // getSpecial's not-found error.
        subjectSpecialDao.updateFieldNullById(specialId,fields);
        return getSpecial(specialId);
    }

    @Override
    public List<SubjectSpecialDbto> getSpecialList(Optional<Boolean> ifTopShow, Optional<Set<InspectStatusType>> inspectStatuses) {
        // inspectStatuses must be a non-null Optional; an empty one passes null to
        // addInFieldIfAbsent.
        AssertUtil.assertMethodRequire(inspectStatuses, "inspectStatuses");
        // The filter of SubjectSpecialDao.selectByAuthor without the author condition.
        MapParams params = MapParams.build();
        // fillIfTopShowSteps returns a step that is applied to params here; results are ordered by
        // id, descending.
        CommonDao.fillIfTopShowSteps(ifTopShow).accept(params);
        params.descBy(subjectSpecialDao.idName()).addInFieldIfAbsent(subjectSpecialDao.nameFromJava("inspectStatus"), inspectStatuses.orElse(null));
        return subjectSpecialDao.selectByMap(params);
    }

    @Override
    public List<SubjectSpecialDbto> getSpecialListByInspectStatus(Set<InspectStatusType> inspectStatuses, Set<InspectStatusType>cacheInspectStatuses) {
        return subjectSpecialDao.selectListByInspectStatus(inspectStatuses,cacheInspectStatuses);
    }
}
