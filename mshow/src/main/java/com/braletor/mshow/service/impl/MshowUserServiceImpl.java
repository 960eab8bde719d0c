/*
 * Keeps a local media-show user row for each platform user and reads per-user visit statistics.
 * getUser creates the local row on first access from the platform user service, so callers get a
 * row for any user id the platform knows. The overview merges the results of five statistics DAOs
 * into one DTO, and setPcardExpireDate updates a single field of an existing row.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.core.exception.BadReqGetNoDataException;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.dao.site.MshowPcardStatisticsDao;
import com.braletor.mshow.dao.site.MshowUserDao;
import com.braletor.mshow.dao.site.SubjectActivityStatisticsDao;
import com.braletor.mshow.dao.site.SubjectAlbumStatisticsDao;
import com.braletor.mshow.dao.site.SubjectGoodsStatisticsDao;
import com.braletor.mshow.dao.site.SubjectSpecialStatisticsDao;
import com.braletor.mshow.model.dbto.site.MshowUserDbto;
import com.braletor.mshow.model.dto.PaasMainUserDto;
import com.braletor.mshow.model.dto.UserVisitedOverviewDto;
import com.braletor.mshow.service.MshowUserService;
import com.braletor.mshow.service.PaasMainService;
import com.braletor.mshow.service.server.PaasUserServer;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MshowUserServiceImpl implements MshowUserService
{
    @Autowired
    private MshowUserDao mshowUserDao;
    @Autowired
    private MshowPcardStatisticsDao mshowPcardStatisticsDao;
    @Autowired
    private SubjectSpecialStatisticsDao subjectSpecialStatisticsDao;
    @Autowired
    private SubjectActivityStatisticsDao subjectActivityStatisticsDao;
    @Autowired
    private SubjectAlbumStatisticsDao subjectAlbumStatisticsDao;
    @Autowired
    private SubjectGoodsStatisticsDao subjectGoodsStatisticsDao;
    @Autowired
    private PaasMainService paasMainService;

    @Override
    public MshowUserDbto getUser(int userId) {
        // If sureSyncUser yields null, the row is read again by user id through
        // selectHaveDataByUserId.
        MshowUserDbto user = sureSyncUser(userId);
        return (user != null) ? user : mshowUserDao.selectHaveDataByUserId(userId);
    }

    /**
     * Looks up the row by user id. If none exists, it fetches the user from the platform service,
     * throwing BadReqGetNoDataException for an unknown id. It then inserts a new row that holds
     * only the user id.
     */
    private MshowUserDbto sureSyncUser(int userId){
        MshowUserDbto user = mshowUserDao.selectByUserId(userId);
        if(user == null){
            PaasUserServer paasUserServer = paasMainService.showPaasUserServer();
            PaasMainUserDto paasUser = paasUserServer.queryUserById(userId).orElseThrow(()-> new BadReqGetNoDataException("不存在用户id:[%s]",userId));
            AssertUtil.assertGetHaveData(paasUser != null,"不存在用户:[%s]",userId);
            MshowUserDbto newUser = new MshowUserDbto();
            newUser.setUserId(paasUser.getUserId());
            // insertSuccessThenResult is given the id getter, and its return value becomes the
            // method's result.
            user = mshowUserDao.insertSuccessThenResult(newUser, DbtoIntEntity::getId);
        }
        return user;
    }

    @Override
    public List<MshowUserDbto> queryByUserIds(Set<Integer> userIds) {
        return mshowUserDao.selectByUserIds(userIds);
    }

    @Override
    public UserVisitedOverviewDto queryUserVisitedOverview(int userId) {
        // Each section is filled only when its DAO returns a row; a null result leaves that pair
        // of fields at their defaults. In every section, count feeds the visited-time field and
        // sum feeds the visitor-number field.
        UserVisitedOverviewDto userVisitedOverviewDto = new UserVisitedOverviewDto();
        //查询名片访问数据总览
        Optional.ofNullable(mshowPcardStatisticsDao.selectPcardStatisticsByOwnerId(userId)).ifPresent(v->{
            userVisitedOverviewDto.setPcardVisitedTime(v.getCount());
            userVisitedOverviewDto.setPcardVisitorNum(v.getSum());
        });

        //查询故事访问数据总览
        Optional.ofNullable(subjectSpecialStatisticsDao.selectSubjectSpecialStatisticsByAuthorId(userId)).ifPresent(v -> {
            userVisitedOverviewDto.setSpecialVisitorNum(v.getSum());
            userVisitedOverviewDto.setSpecialVisitedTime(v.getCount());
        });

        //查询预告访问数据总览
        Optional.ofNullable(subjectActivityStatisticsDao.selectSubjectActivityStatisticsByAuthorId(userId)).ifPresent(v -> {
            userVisitedOverviewDto.setActivityVisitorNum(v.getSum());
            userVisitedOverviewDto.setActivityVisitedTime(v.getCount());
        });

        //查询相册访问数据总览
        Optional.ofNullable(subjectAlbumStatisticsDao.selectSubjectAlbumStatisticsByAuthorId(userId)).ifPresent(v -> {
            userVisitedOverviewDto.setAlbumVisitorNum(v.getSum());
            userVisitedOverviewDto.setAlbumVisitedTime(v.getCount());
        });

        //查询商品访问数据总览
        Optional.ofNullable(subjectGoodsStatisticsDao.selectSubjectGoodsStatisticsByAuthorId(userId)).ifPresent(v -> {
            userVisitedOverviewDto.setGoodsVisitorNum(v.getSum());
            userVisitedOverviewDto.setGoodsVisitedTime(v.getCount());
        });

        return userVisitedOverviewDto;
    }

    @Override
    public void setPcardExpireDate(int ownerId, Date newExpireDate) {
        // A null date fails here, before any DAO call.
        AssertUtil.assertMethodRequire(newExpireDate,"newExpireDate");

        MshowUserDbto entity = new MshowUserDbto();
        entity.setPcardExpireDate(newExpireDate);

        // The owner id is used as the user id. The update entity carries only the expire date, and
        // the failure message reports the date in epoch milliseconds.
        MshowUserDbto user = mshowUserDao.selectHaveDataByUserId(ownerId);
        mshowUserDao.updateHaveDataById(user.getId(),entity,"修改名片:[%s]的过期时间:[%s]失败不在存这个名片",ownerId,newExpireDate.getTime());
    }
}
