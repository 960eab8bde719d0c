/*
 * Records and undoes user interactions with four subject kinds (special, album, goods and
 * activity), and with album photos. Per-subject statistics counters are kept in step with the
 * relation rows. Each interact method loads the subject and its statistics row, then rejects a
 * repeat interaction. It inserts one relation row, atomically bumps the matching counter when the
 * interaction type supports statistics, and hands a mapped behaviour to the action mark service.
 * Cancel methods mirror this: they delete the found rows and apply a negative atom, with no action
 * sent. Copy marking writes a pair of mirrored rows, and browse marking only moves counters.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.core.exception.standard.UnsupportedException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.dao.site.SubjectActivityStatisticsDao;
import com.braletor.mshow.dao.site.SubjectAlbumStatisticsDao;
import com.braletor.mshow.dao.site.SubjectGoodsStatisticsDao;
import com.braletor.mshow.dao.site.SubjectSpecialStatisticsDao;
import com.braletor.mshow.dao.site.SubjectUserInteractDao;
import com.braletor.mshow.model.dbto.site.SubjectActivityDbto;
import com.braletor.mshow.model.dbto.site.SubjectActivityStatisticsDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumPhotoDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumStatisticsDbto;
import com.braletor.mshow.model.dbto.site.SubjectGoodsDbto;
import com.braletor.mshow.model.dbto.site.SubjectGoodsStatisticsDbto;
import com.braletor.mshow.model.dbto.site.SubjectSpecialDbto;
import com.braletor.mshow.model.dbto.site.SubjectSpecialStatisticsDbto;
import com.braletor.mshow.model.dbto.site.SubjectUserInteractDbto;
import com.braletor.mshow.model.type.ActionBehaviourType;
import com.braletor.mshow.model.type.ActionTargetType;
import com.braletor.mshow.model.type.SubjectInteractType;
import com.braletor.mshow.model.type.SubjectType;
import com.braletor.mshow.service.SubjectActivityService;
import com.braletor.mshow.service.SubjectAlbumService;
import com.braletor.mshow.service.SubjectGoodsService;
import com.braletor.mshow.service.SubjectSpecialService;
import com.braletor.mshow.service.SubjectUserInteractService;
import com.braletor.mshow.service.TdtActionMarkService;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every state change goes through SubjectUserInteractDao (relation rows) and the four statistics
 * DAOs (counters). The subject services are used only to look a subject up, which decides whether
 * a missing statistics row counts as dirty data.
 */
@Component
public class SubjectUserInteractServiceImpl implements SubjectUserInteractService {

    @Autowired
    private SubjectUserInteractDao subjectUserInteractDao;

    @Autowired
    private SubjectSpecialService subjectSpecialService;

    @Autowired
    private SubjectAlbumService subjectAlbumService;

    @Autowired
    private SubjectGoodsService subjectGoodsService;


    @Autowired
    private SubjectAlbumStatisticsDao subjectAlbumStatisticsDao;

    @Autowired
    private SubjectGoodsStatisticsDao subjectGoodsStatisticsDao;

    @Autowired
    private SubjectActivityStatisticsDao subjectActivityStatisticsDao;


    @Autowired
    private SubjectSpecialStatisticsDao subjectSpecialStatisticsDao;

    @Autowired
    private SubjectActivityService subjectActivityService;
    @Autowired
    private TdtActionMarkService tdtActionMarkService;

    /**
     * The DAO takes interaction type before subject type, the reverse of this method's parameter
     * order. The query is filtered by user only, with no subject id.
     */
    @Override
    public List<SubjectUserInteractDbto> queryByUserId(SubjectType subjectType, SubjectInteractType interactType, int actionUserId) {
        return subjectUserInteractDao.selectSubjectRelation(interactType, subjectType, actionUserId);
    }

    @Transactional
    @Override
    public int interactSpecial(int userId, int specialId, SubjectInteractType interactType) {
        SubjectSpecialDbto special = subjectSpecialService.getSpecial(specialId);
        SubjectSpecialStatisticsDbto specialStatistics = subjectSpecialStatisticsDao.selectBySpecialId(specialId);
        // Passes when a statistics row exists or the special itself is absent. It fails only when
        // the special exists but its statistics row is missing, which the message treats as dirty
        // data.
        AssertUtil.assertDataComplete(specialStatistics != null || special == null, "文章:[%s]没有statistics数据应该是脏数据的问题", specialId);
        List<SubjectUserInteractDbto> relations = subjectUserInteractDao.selectSubjectRelation(interactType, SubjectType.special, userId, specialId);
        // Any existing row for this user, special and interaction type means the user already
        // interacted. The request is then rejected as a statusSwitch bad request before anything
        // is inserted, so each user holds at most one row per type through this path.
        AssertUtil.assertNoBadReq(relations.size() == 0, Status.BadReq.statusSwitch, "专题:[%s]已经是被%s状态", specialId, interactType.getTitle());
        // The relation row takes the author id from the statistics row rather than from the
        // special loaded above.
        SubjectUserInteractDbto entity = SubjectUserInteractDbto.interactSpecial(userId, specialId, specialStatistics.getAuthorId(), interactType);
        // Validates the built entity before insert, so an invalid entity fails while nothing has
        // been written yet.
        entity.valiInsert();
        subjectUserInteractDao.insert(entity);
        // Only interaction types the statistics class accepts move a counter. The atom is built
        // with false here, and cancel methods pass true for the reverse direction. The update is
        // done in the DAO as an atomic add rather than a read-modify-write in Java.
        if (SubjectSpecialStatisticsDbto.supportStatistics(interactType)) {
            subjectSpecialStatisticsDao.updateAtomAddBySpecial(specialId,
                    SubjectSpecialStatisticsDbto.createAtomByInteract(interactType, false));
        }

        //发送行为到tdt
        ActionBehaviourType behaviour = interactType.mapToBehaviour().orElse(null);
        // The first argument is behaviour != null, so a type with no mapped behaviour passes a
        // false flag together with a null behaviour. The send happens inside the transaction,
        // after the insert and the counter update.
        tdtActionMarkService.quickSendActionToTdt(behaviour != null
                , userId, specialStatistics.getAuthorId(), behaviour, ActionTargetType.mshowSpecial, specialId);

        // The count comes from the statistics snapshot read at the start, not re-read after the
        // update. For example, a counter read as 10 yields 11. The same +1 is returned even when
        // supportStatistics was false and no counter moved.
        return specialStatistics.showStatisticsNum(interactType) + 1;
    }

    /**
     * Same sequence as interactSpecial, applied to album statistics, the album relation type and
     * the mshowAlbum action target.
     */
    @Override
    @Transactional
    public int interactAlbum(int userId, int albumId, SubjectInteractType interactType) {
        SubjectAlbumDbto album = subjectAlbumService.getAlbum(albumId);
        SubjectAlbumStatisticsDbto albumStatistics = subjectAlbumStatisticsDao.selectByAlbumId(albumId);
        AssertUtil.assertDataComplete(albumStatistics != null || album == null, "相册:[%s]没有statistics数据应该是脏数据的问题", albumId);
        List<SubjectUserInteractDbto> relations = subjectUserInteractDao.selectSubjectRelation(interactType, SubjectType.album, userId, albumId);
        AssertUtil.assertNoBadReq(relations.size() == 0, Status.BadReq.statusSwitch, "相册:[%s]已经是被%s状态", albumId, interactType.getTitle());
        SubjectUserInteractDbto entity = SubjectUserInteractDbto.interactAlbum(userId, albumId, albumStatistics.getAuthorId(), interactType);
        entity.valiInsert();
        subjectUserInteractDao.insert(entity);
        if (SubjectAlbumStatisticsDbto.supportStatistics(interactType)) {
            subjectAlbumStatisticsDao.updateAtomAddByAlbum(albumId,
                    SubjectAlbumStatisticsDbto.createAtomByInteract(interactType, false));
        }


        //发送行为到tdt
        ActionBehaviourType behaviour = interactType.mapToBehaviour().orElse(null);
        tdtActionMarkService.quickSendActionToTdt(behaviour != null
                , userId, albumStatistics.getAuthorId(), behaviour, ActionTargetType.mshowAlbum, albumId);

        return albumStatistics.showStatisticsNum(interactType) + 1;
    }

    /**
     * Same sequence as interactSpecial, applied to goods statistics, the goods relation type and
     * the mshowGoods action target.
     */
    @Override
    @Transactional
    public int interactGoods(int userId, int goodsId, SubjectInteractType interactType) {
        SubjectGoodsDbto goods = subjectGoodsService.getGoods(goodsId);
        SubjectGoodsStatisticsDbto goodsStatistics = subjectGoodsStatisticsDao.selectByGoodsId(goodsId);
        AssertUtil.assertDataComplete(goodsStatistics != null || goods == null, "商品:[%s]没有statistics数据应该是脏数据的问题", goodsId);
        List<SubjectUserInteractDbto> relations = subjectUserInteractDao.selectSubjectRelation(interactType, SubjectType.goods, userId, goodsId);
        AssertUtil.assertNoBadReq(relations.size() == 0, Status.BadReq.statusSwitch, "商品:[%s]已经是被%s状态", goodsId, interactType.getTitle());
        SubjectUserInteractDbto entity = SubjectUserInteractDbto.interactGoods(userId, goodsId, goodsStatistics.getAuthorId(), interactType);
        entity.valiInsert();
        subjectUserInteractDao.insert(entity);
        if (SubjectGoodsStatisticsDbto.supportStatistics(interactType)) {
            subjectGoodsStatisticsDao.updateAtomAddByGoods(goodsId,
                    SubjectGoodsStatisticsDbto.createAtomByInteract(interactType, false));
        }


        //发送行为到tdt
        ActionBehaviourType behaviour = interactType.mapToBehaviour().orElse(null);
        tdtActionMarkService.quickSendActionToTdt(behaviour != null
                , userId, goodsStatistics.getAuthorId(), behaviour, ActionTargetType.mshowGoods, goodsId);

        return goodsStatistics.showStatisticsNum(interactType) + 1;
    }

    /**
     * Same sequence as interactSpecial, applied to activity statistics, the activity relation type
     * and the mshowActivity action target. It returns the snapshot count plus one.
     */
    @Override
    @Transactional
    public int interactActivity(int userId, int activityId, SubjectInteractType interactType) {
        SubjectActivityDbto activity = subjectActivityService.getActivity(activityId);
        SubjectActivityStatisticsDbto activityStatistics = subjectActivityStatisticsDao.selectByActivityId(activityId);
        AssertUtil.assertDataComplete(activityStatistics != null || activity == null, "活动:[%s]没有statistics数据应该是脏数据的问题", activityId);
        List<SubjectUserInteractDbto> relations = subjectUserInteractDao.selectSubjectRelation(interactType, SubjectType.activity, userId, activityId);
        AssertUtil.assertNoBadReq(relations.size() == 0, Status.BadReq.statusSwitch, "活动:[%s]已经是被%s状态", activityId, interactType.getTitle());
        SubjectUserInteractDbto entity = SubjectUserInteractDbto.interactActivity(userId, activityId, activityStatistics.getAuthorId(), interactType);
        entity.valiInsert();
        subjectUserInteractDao.insert(entity);
        if (SubjectActivityStatisticsDbto.supportStatistics(interactType)) {
            subjectActivityStatisticsDao.updateAtomAddByActivity(activityId,
                    SubjectActivityStatisticsDbto.createAtomByInteract(interactType, false));
        }

        //发送行为到tdt
        ActionBehaviourType behaviour = interactType.mapToBehaviour().orElse(null);
        tdtActionMarkService.quickSendActionToTdt(behaviour != null
                , userId, activityStatistics.getAuthorId(), behaviour, ActionTargetType.mshowActivity, activityId);
        return activityStatistics.showStatisticsNum(interactType) + 1;
    }

    /**
     * Photos have no statistics row, so there is no data-completeness check, no counter update and
     * no return value. The author id comes from the photo itself.
     */
    @Override
    @Transactional
    public void interactAlbumPhoto(int userId, int photoId, SubjectInteractType interactType) {
        SubjectAlbumPhotoDbto photo = subjectAlbumService.getPhoto(photoId);
        List<SubjectUserInteractDbto> relations = subjectUserInteractDao.selectSubjectRelation(interactType, SubjectType.photo, userId, photoId);
        AssertUtil.assertNoBadReq(relations.size() == 0, Status.BadReq.statusSwitch, "相片:[%s]已经是被%s状态", photoId, interactType.getTitle());
        // The entity is built and validated here, but the insert is done only after the action is
        // sent below.
        SubjectUserInteractDbto entity = SubjectUserInteractDbto.interactAlbumPhoto(userId, photoId, photo.getAuthorId(), interactType);
        entity.valiInsert();

        //发送行为到tdt
        ActionBehaviourType behaviour = interactType.mapToBehaviour().orElse(null);
        tdtActionMarkService.quickSendActionToTdt(behaviour != null
                , userId, photo.getAuthorId(), behaviour, ActionTargetType.mshowPhoto, photoId);

        // The insert comes after the send. An exception from the insert still rolls back the
        // transaction, but it cannot undo whatever the send call already did.
        subjectUserInteractDao.insert(entity);
    }

    /**
     * Undoes one interaction type on a special. It returns the snapshot count minus one, so a
     * counter read as 10 yields 9.
     */
    @Override
    @Transactional
    public int cancelInteractSpecial(int userId, int specialId, SubjectInteractType interactType) {
        // Rejects a null interactType first, since canCancel and getTitle below are called on it.
        AssertUtil.assertMethodRequire(interactType, "interactType");
        // Only types whose canCancel is true may be undone. Others are rejected as statusSwitch
        // bad requests before any lookup.
        AssertUtil.assertNoBadReq(interactType.canCancel(), Status.BadReq.statusSwitch, "%s操作不可以撤销", interactType.getTitle());
        SubjectSpecialStatisticsDbto specialStatistics = subjectSpecialStatisticsDao.selectBySpecialId(specialId);
        // Thanks to short-circuit evaluation, the special is looked up only when its statistics
        // row is missing. The check then fails only if the special does exist.
        AssertUtil.assertDataComplete(specialStatistics != null || subjectSpecialService.getSpecial(specialId) == null, "文章:[%s]没有statistics数据应该是脏数据的问题", specialId);
        List<SubjectUserInteractDbto> relations = subjectUserInteractDao.selectSubjectRelation(interactType, SubjectType.special, userId, specialId);
        // Requires between 1 and 4 matching rows. Zero rows (nothing to cancel) and five or more
        // are both rejected. For example, 2 rows pass and are both deleted.
        AssertUtil.assertNoBadReq(relations.size() > 0 && relations.size() < 5, Status.BadReq.statusSwitch, "专题:[%s]原本没有被%s", specialId, interactType.getTitle());
        // Every matching row is deleted one by one, but the counter below is adjusted only once.
        // With 2 duplicate rows, the counter drops by one.
        relations.forEach(relation -> subjectUserInteractDao.deleteById(relation.getId()));
        if (SubjectSpecialStatisticsDbto.supportStatistics(interactType)) {
            // Passing true builds the reversing atom, so the same atomic-add DAO method decrements
            // the counter.
            subjectSpecialStatisticsDao.updateAtomAddBySpecial(specialId,
                    SubjectSpecialStatisticsDbto.createAtomByInteract(interactType, true));
        }
        // Computed from the snapshot read before the delete and update, so the result is the old
        // count minus one.
        return specialStatistics.showStatisticsNum(interactType) - 1;
    }

    /**
     * Same cancel sequence as cancelInteractSpecial, using album statistics and the album relation
     * type.
     */
    @Override
    @Transactional
    public int cancelInteractAlbum(int userId, int albumId, SubjectInteractType interactType) {
        AssertUtil.assertMethodRequire(interactType, "interactType");
        AssertUtil.assertNoBadReq(interactType.canCancel(), Status.BadReq.statusSwitch, "%s操作不可以撤销", interactType.getTitle());
        SubjectAlbumStatisticsDbto albumStatistics = subjectAlbumStatisticsDao.selectByAlbumId(albumId);
        AssertUtil.assertDataComplete(albumStatistics != null || subjectAlbumService.getAlbum(albumId) == null, "相册:[%s]没有statistics数据应该是脏数据的问题", albumId);
        List<SubjectUserInteractDbto> relations = subjectUserInteractDao.selectSubjectRelation(interactType, SubjectType.album, userId, albumId);
        AssertUtil.assertNoBadReq(relations.size() > 0 && relations.size() < 5, Status.BadReq.statusSwitch, "相册:[%s]原本没有被%s", albumId, interactType.getTitle());
        relations.forEach(relation -> subjectUserInteractDao.deleteById(relation.getId()));
        if (SubjectAlbumStatisticsDbto.supportStatistics(interactType)) {
            subjectAlbumStatisticsDao.updateAtomAddByAlbum(albumId,
                    SubjectAlbumStatisticsDbto.createAtomByInteract(interactType, true));
        }
        return albumStatistics.showStatisticsNum(interactType) - 1;
    }

    /**
     * Same cancel sequence as cancelInteractSpecial, using goods statistics and the goods relation
     * type.
     */
    @Override
    @Transactional
    public int cancelInteractGoods(int userId, int goodsId, SubjectInteractType interactType) {
        AssertUtil.assertMethodRequire(interactType, "interactType");
        AssertUtil.assertNoBadReq(interactType.canCancel(), Status.BadReq.statusSwitch, "%s操作不可以撤销", interactType.getTitle());
        SubjectGoodsStatisticsDbto goodsStatistics = subjectGoodsStatisticsDao.selectByGoodsId(goodsId);
        AssertUtil.assertDataComplete(goodsStatistics != null || subjectGoodsService.getGoods(goodsId) == null, "商品:[%s]没有statistics数据应该是脏数据的问题", goodsId);
        List<SubjectUserInteractDbto> relations = subjectUserInteractDao.selectSubjectRelation(interactType, SubjectType.goods, userId, goodsId);
        AssertUtil.assertNoBadReq(relations.size() > 0 && relations.size() < 5, Status.BadReq.statusSwitch, "商品:[%s]原本没有被%s", goodsId, interactType.getTitle());
        relations.forEach(relation -> subjectUserInteractDao.deleteById(relation.getId()));
        if (SubjectGoodsStatisticsDbto.supportStatistics(interactType)) {
            subjectGoodsStatisticsDao.updateAtomAddByGoods(goodsId,
                    SubjectGoodsStatisticsDbto.createAtomByInteract(interactType, true));
        }
        return goodsStatistics.showStatisticsNum(interactType) - 1;
    }

    /**
     * Photos keep no counters, so cancelling only deletes the 1 to 4 matching relation rows. There
     * is no statistics lookup and no return value.
     */
    @Override
    @Transactional
    public void cancelInteractAlbumPhoto(int userId, int photoId, SubjectInteractType interactType) {
        AssertUtil.assertMethodRequire(interactType, "interactType");
        AssertUtil.assertNoBadReq(interactType.canCancel(), Status.BadReq.statusSwitch, "%s操作不可以撤销", interactType.getTitle());
        List<SubjectUserInteractDbto> relations = subjectUserInteractDao.selectSubjectRelation(interactType, SubjectType.photo, userId, photoId);
        AssertUtil.assertNoBadReq(relations.size() > 0 && relations.size() < 5, Status.BadReq.statusSwitch, "照片:[%s]原本没有被%s", photoId, interactType.getTitle());
        relations.forEach(relation -> subjectUserInteractDao.deleteById(relation.getId()));
    }

    /**
     * Same cancel sequence as cancelInteractSpecial, using activity statistics and the activity
     * relation type. It returns the snapshot count minus one.
     */
    @Override
    @Transactional
    public int cancelInteractActivity(int userId, int activityId, SubjectInteractType interactType) {
        AssertUtil.assertMethodRequire(interactType, "interactType");
        AssertUtil.assertNoBadReq(interactType.canCancel(), Status.BadReq.statusSwitch, "%s操作不可以撤销", interactType.getTitle());
        SubjectActivityStatisticsDbto activityStatistics = subjectActivityStatisticsDao.selectByActivityId(activityId);
        AssertUtil.assertDataComplete(activityStatistics != null || subjectActivityService.getActivity(activityId) == null, "活动:[%s]没有statistics数据应该是脏数据的问题", activityId);
        List<SubjectUserInteractDbto> relations = subjectUserInteractDao.selectSubjectRelation(interactType, SubjectType.activity, userId, activityId);
        AssertUtil.assertNoBadReq(relations.size() > 0 && relations.size() < 5, Status.BadReq.statusSwitch, "活动:[%s]原本没有被%s", activityId, interactType.getTitle());
        relations.forEach(relation -> subjectUserInteractDao.deleteById(relation.getId()));
        if (SubjectActivityStatisticsDbto.supportStatistics(interactType)) {
            subjectActivityStatisticsDao.updateAtomAddByActivity(activityId,
                    SubjectActivityStatisticsDbto.createAtomByInteract(interactType, true));
        }
        return activityStatistics.showStatisticsNum(interactType) - 1;
    }

    /**
     * Looks up relation rows for one user and one subject across all interaction types, since no
     * interaction type is passed.
     */
    @Override
    public List<SubjectUserInteractDbto> querySubjectRelation(SubjectType subjectType, int actionUserId, int subjectId) {
        return subjectUserInteractDao.selectSubjectRelation(subjectType, actionUserId, subjectId);
    }

    /**
     * Records a copy as two mirrored rows written by the same acting user, in one transaction, so
     * either both are stored or neither is. No duplicate check, validation or counter update is
     * done here.
     */
    @Transactional
    @Override
    public void markCopyInteract(int actionUserId, int subjectId, int subjectAuthorId, SubjectType subjectType, int newSubjectId, int newSubjectAuthorId) {
        //先记录本人复制了subjectId
        SubjectUserInteractDbto fromInteract = new SubjectUserInteractDbto(actionUserId, subjectId, subjectAuthorId,
                subjectType, SubjectInteractType.copyFrom, newSubjectId, newSubjectAuthorId);
        // The row sits on the original subject, with type copyFrom, and carries the new subject
        // and its author as the related pair.
        subjectUserInteractDao.insert(fromInteract);
        //再记录newSubjectId是由subjectId复制而来
        SubjectUserInteractDbto asInteract = new SubjectUserInteractDbto(actionUserId, newSubjectId, newSubjectAuthorId,
                subjectType, SubjectInteractType.copyAs, subjectId, subjectAuthorId);
        // The mirror row sits on the new subject, with type copyAs, and points back to the
        // original subject and its author.
        subjectUserInteractDao.insert(asInteract);
    }

    /**
     * Batch form of querySubjectRelation: one call returns the user's rows for every id in the
     * set.
     */
    @Override
    public List<SubjectUserInteractDbto> querySubjectsRelation(SubjectType subjectType, int userId, Set<Integer> subjectIds) {
        return subjectUserInteractDao.selectSubjectRelation(subjectType, userId, subjectIds);
    }

    /**
     * Browse only bumps the subject's counter through a browse atom. No relation row is written,
     * so repeated views by the same user each add one. The method is not transactional.
     */
    @Override
    public void markBrowseAction(SubjectType subjectType, int subjectId) {
        // Rejects a null subjectType here, since a switch on a null enum would otherwise throw a
        // NullPointerException.
        AssertUtil.assertMethodRequire(subjectType, "subjectType");
        // Each supported subject kind routes to its own statistics DAO with a non-reversing browse
        // atom.
        switch (subjectType) {
            case goods:
                subjectGoodsStatisticsDao.updateAtomAddByGoods(subjectId,
                        SubjectGoodsStatisticsDbto.createAtomByInteract(SubjectInteractType.browse, false));
                break;
            case special:
                subjectSpecialStatisticsDao.updateAtomAddBySpecial(subjectId,
                        SubjectSpecialStatisticsDbto.createAtomByInteract(SubjectInteractType.browse, false));
                break;
            case activity:
                subjectActivityStatisticsDao.updateAtomAddByActivity(subjectId,
                        SubjectActivityStatisticsDbto.createAtomByInteract(SubjectInteractType.browse, false));
                break;
            case album:
                subjectAlbumStatisticsDao.updateAtomAddByAlbum(subjectId,
                        SubjectAlbumStatisticsDbto.createAtomByInteract(SubjectInteractType.browse, false));
                break;
            // Any other subject type, including photo, has no statistics table here and is refused
            // with UnsupportedException.
            default:
                throw new UnsupportedException("不支持登记%s的浏览记录", subjectType);
        }
    }

    /**
     * Unlike the user-scoped queries, this filters by interaction type and subject only, so it
     * returns every user's rows of that type on the subject.
     */
    @Override
    public List<SubjectUserInteractDbto> queryRelationByTypeSubject(SubjectInteractType type, SubjectType subjectType, int subjectId) {
        return subjectUserInteractDao.selectBySubjectRelation(type, subjectType, subjectId);
    }
}
