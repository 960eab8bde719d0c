/*
 * Keeps one overview row per subject, keyed by subject type and id, for activities, albums, goods
 * and specials. Each sync derives an overview from the subject with tryFindOverview and writes its
 * cover onto the existing row; sureHaveOverview first creates that row when it is missing, loading
 * the subject through its own service. Deletion only sets delStatus, which
 * notFoundSubjectException later reads to tell a deleted subject from one that never existed. The
 * subject services in turn call back into this service.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.standard.UnsupportedException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.page.SectionUtil;
import com.braletor.mshow.dao.site.SubjectOverviewDao;
import com.braletor.mshow.model.dbto.site.SubjectActivityDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumPhotoDbto;
import com.braletor.mshow.model.dbto.site.SubjectGoodsDbto;
import com.braletor.mshow.model.dbto.site.SubjectOverviewDbto;
import com.braletor.mshow.model.dbto.site.SubjectSpecialDbto;
import com.braletor.mshow.model.type.SubjectType;
import com.braletor.mshow.service.SubjectActivityService;
import com.braletor.mshow.service.SubjectAlbumService;
import com.braletor.mshow.service.SubjectGoodsService;
import com.braletor.mshow.service.SubjectOverviewService;
import com.braletor.mshow.service.SubjectSpecialService;

import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SubjectOverviewServiceImpl implements SubjectOverviewService {
    private Logger logger = LogManager.getLogger(SubjectOverviewServiceImpl.class);
    @Autowired
    private SubjectOverviewDao subjectOverviewDao;
    @Autowired
    private SubjectSpecialService subjectSpecialService;
    @Autowired
    private SubjectActivityService subjectActivityService;
    @Autowired
    private SubjectAlbumService subjectAlbumService;
    @Autowired
    private SubjectGoodsService subjectGoodsService;

    /**
     * Cover source for albums: sets a thread-bound limit of 30, loads the album's photos and keeps
     * only those whose showRealPhoto() is non-null. As a lambda it reads subjectAlbumService when
     * called, so the injected value is in place by then.
     */
    private Function<Integer,List<SubjectAlbumPhotoDbto>> headPhotosGetter = albumId -> {
        SectionUtil.threadSectionLimit(30);
        List<SubjectAlbumPhotoDbto> photos =   subjectAlbumService.getAlbumPhotoList(albumId);
        return photos.stream().filter(photo->photo.showRealPhoto() != null).collect(Collectors.toList());
    };

    @Override
    public void syncSubjectOverview(SubjectActivityDbto subjectActivity) {
        // The new overview is computed before sureHaveOverview; when the row is missing, it is
        // first inserted from a fresh load of the activity, and its cover is then overwritten with
        // this value.
        SubjectOverviewDbto overview = subjectActivity.tryFindOverview();
        SubjectOverviewDbto oldOverview = sureHaveOverview(SubjectType.activity, subjectActivity.getId());
        subjectOverviewDao.updateCoverById(oldOverview.getId(),overview);
    }

    @Override
    public void syncSubjectOverview(SubjectAlbumDbto subjectAlbum) {
        SubjectOverviewDbto overview = subjectAlbum.tryFindOverview(headPhotosGetter);
        SubjectOverviewDbto oldOverview = sureHaveOverview(SubjectType.album, subjectAlbum.getId());
        // 只更新封面
        subjectOverviewDao.updateCoverById(oldOverview.getId(),overview);
    }

    @Override
    public List<SubjectOverviewDbto> queryOverviewsBySubjects(SubjectType subjectType, Set<Integer> subjectIds) {
        // Reads existing rows only; no overview is created for subjects that lack one.
        return subjectOverviewDao.selectBySubjects(subjectType,subjectIds);
    }

    @Override
    public void syncSubjectOverview(SubjectSpecialDbto special) {
        SubjectOverviewDbto overview = special.tryFindOverview();
        SubjectOverviewDbto oldOverview = sureHaveOverview(SubjectType.special, special.getId());
        subjectOverviewDao.updateCoverById(oldOverview.getId(),overview);
    }

    @Override
    public void syncSubjectOverview(SubjectGoodsDbto goods) {
        // When no overview row exists yet, sureHaveOverview loads the goods again through
        // SubjectGoodsService.getGoods.
        SubjectOverviewDbto overview = goods.tryFindOverview();
        SubjectOverviewDbto oldOverview = sureHaveOverview(SubjectType.goods, goods.getId());
        subjectOverviewDao.updateCoverById(oldOverview.getId(),overview);
    }

    @Override
    public void markSubjectDelStatus(SubjectType subjectType,int subjectId) {
        // The row is ensured first, so the subject must still exist if a missing overview has to
        // be built; the delete methods therefore flag before deleting.
        SubjectOverviewDbto oldOverview = sureHaveOverview(subjectType, subjectId);
        // The update DTO carries only delStatus, and the row is addressed by the overview's own
        // id.
        SubjectOverviewDbto overview = new SubjectOverviewDbto();
        overview.setDelStatus(true);
        subjectOverviewDao.updateById(oldOverview.getId(),overview);
    }

    /** 返回subject的概要, 不存在时根据subject创建 */
    private SubjectOverviewDbto sureHaveOverview(SubjectType subjectType,int subjectId){
        // Only a null lookup triggers creation; an existing row is returned as it is, whether or
        // not it is flagged deleted.
        SubjectOverviewDbto oldOverview = subjectOverviewDao.selectByOneSubject(subjectType, subjectId);
        SubjectOverviewDbto overview = null;
        if (oldOverview==null){
            // Each case loads the subject through its service, builds the overview from it, marks
            // it not deleted and inserts it; the album case uses headPhotosGetter for its cover.
            switch (subjectType){
                case activity : {
                    SubjectActivityDbto activity = subjectActivityService.getActivity(subjectId);
                    overview = activity.tryFindOverview();
                    overview.setDelStatus(false);
                    subjectOverviewDao.insert(overview);
                    break;
                }
                case album : {
                    SubjectAlbumDbto album = subjectAlbumService.getAlbum(subjectId);
                    overview = album.tryFindOverview(headPhotosGetter);
                    overview.setDelStatus(false);
                    subjectOverviewDao.insert(overview);
                    break;
                }
                case goods : {
                    SubjectGoodsDbto goods = subjectGoodsService.getGoods(subjectId);
                    overview = goods.tryFindOverview();
                    overview.setDelStatus(false);
                    subjectOverviewDao.insert(overview);
                    break;
                }
                case special : {
                    SubjectSpecialDbto special = subjectSpecialService.getSpecial(subjectId);
                    overview = special.tryFindOverview();
                    overview.setDelStatus(false);
                    subjectOverviewDao.insert(overview);
                    break;
                }
                // A subject type without a case here raises UnsupportedException instead of
                // getting an overview.
                default: {
                    throw new UnsupportedException("subjectType为:[%s]无法处理",subjectType);
                }
            }
            // Re-selected so the caller gets the stored row, not the DTO built from the subject.
            return subjectOverviewDao.selectByOneSubject(subjectType,subjectId);
        }else {
            return oldOverview;
        }
    }

    /** 生成不存在该subject的异常 */
    @Override
    public BadReqException notFoundSubjectException(SubjectType subjectType, int subjectId){
        // The exception is returned rather than thrown (getSpecial throws it through orElseThrow).
        // No overview row means noData; a row flagged deleted, such as one left by delSpecial,
        // means dataDeleted.
        SubjectOverviewDbto subject = subjectOverviewDao.selectByOneSubject(subjectType,subjectId);
        if (subject == null){
            return new BadReqException(Status.BadReq.noData,"%s:[%s]不存在",subjectType.getTitle(), subjectId);
        }
        // A subject whose overview is not flagged deleted must not reach this method; the support
        // assertion fails instead of producing an exception to throw.
        AssertUtil.assertSupport(subject.getDelStatus(),"对于存在的%s:[%s]不允许使用方法notFoundSubjectException",subjectType.getTitle(), subjectId);
        return new BadReqException(Status.BadReq.dataDeleted,"%s:[%s]已被删除",subjectType.getTitle(), subjectId);
    }

    @Override
    public SubjectOverviewDbto getOverviewsBySubject(SubjectType subjectType, int subjectId) {
        SubjectOverviewDbto subject = subjectOverviewDao.selectByOneSubject(subjectType,subjectId);
        // Unlike sureHaveOverview, a missing row is never created here and is reported as noData;
        // a row flagged deleted is still returned.
        AssertUtil.assertNoBadReq(subject!= null, Status.BadReq.noData,"%s:[%s]不存在", subjectType.getTitle(), subjectId);
        return subject;
    }
}
