/*
 * Creates, updates and lists paper business cards for an owner. Both writes first derive pinyin
 * and validate the card. They then make sure the referenced photo resources exist through
 * ResourseService, write through the DAO and read the card back by id.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.dao.site.MshowBcardDao;
import com.braletor.mshow.dao.util.DaoMapParams;
import com.braletor.mshow.model.dbto.site.MshowBcardDbto;
import com.braletor.mshow.model.dbto.site.ResourseDbto;
import com.braletor.mshow.service.MshowBcardService;
import com.braletor.mshow.service.ResourseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MshowBcardServiceImpl implements MshowBcardService {

    @Autowired
    private MshowBcardDao mshowBcardDao;

    @Autowired
    private ResourseService resourseService;

    @Override
    public List<MshowBcardDbto> getBcardByOwner(int userId) {

        // Lists the owner's cards in ascending order of the full-spell column.
        return mshowBcardDao.selectByMap(DaoMapParams.buildOwnerId(userId).ascBy("f_full_spell"));
    }

    @Override
    public MshowBcardDbto addBcard(MshowBcardDbto bcard) {
        AssertUtil.assertMethodRequire(bcard,"bcard");
        // Pinyin is derived before validation, so validation sees the filled spelling.
        bcard.trySetPinyin();
        bcard.valiInsert();

        //检查图片id 是否有效
        ResourseDbto photo = resourseService.getResourse(bcard.getFrontPhotoId());
        if(bcard.getTergalPhotoId()!=null) {
            resourseService.getResourse(bcard.getTergalPhotoId());
        }

        // A head URL supplied by the caller is kept, and only a missing one is taken from the
        // front photo.
        if(bcard.getHeadUrl()==null) {
            bcard.setHeadUrl(photo.getResUrl());
        }

        mshowBcardDao.insert(bcard);
        return getBcard(bcard.getId());
    }

    @Override
    public MshowBcardDbto getBcard(int bcardId) {
        return mshowBcardDao.selectHaveDataById(bcardId,"不存在纸制名片id:[%s]");

    }

    @Override
    public MshowBcardDbto setBcard(int bcardId, MshowBcardDbto bcard) {
        AssertUtil.assertMethodRequire(bcard,"bcard");
        bcard.trySetPinyin();
        bcard.valiUpdate();

        //对有的进行审核
        if(bcard.getFrontPhotoId()!=null) {
            resourseService.getResourse(bcard.getFrontPhotoId());
        }
        if(bcard.getTergalPhotoId()!=null) {
            resourseService.getResourse(bcard.getTergalPhotoId());
        }

        mshowBcardDao.updateHaveDataById(bcardId,bcard,"不存在的纸质名片id:[%s]");
        return getBcard(bcardId);
    }
}
