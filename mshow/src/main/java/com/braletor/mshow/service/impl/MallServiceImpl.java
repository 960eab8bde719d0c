/*
 * Stores and reads mall banners and user booths. Writes validate the incoming banner, change it
 * through the DAO and then read it back by id, so every returned banner reflects the stored row. A
 * missing id makes that read-back fail with the id in the message.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.dao.site.MallBannerDao;
import com.braletor.mshow.dao.site.UserMallBoothDao;
import com.braletor.mshow.model.dbto.site.MallBannerDbto;
import com.braletor.mshow.model.dbto.site.UserMallBoothDbto;
import com.braletor.mshow.service.MallService;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MallServiceImpl implements MallService
{
    @Autowired
    private MallBannerDao mallBannerDao;
    @Autowired
    private UserMallBoothDao userMallBoothDao;

    @Override
    public MallBannerDbto addBanner(MallBannerDbto banner)
    {
        AssertUtil.assertMethodRequire(banner, "banner");
        banner.valiInsert();
        mallBannerDao.insert(banner);
        // The insert fills the banner's id, which the read-back uses.
        return getBannerById(banner.getId());
    }

    @Override
    public MallBannerDbto getBannerById(int id)
    {
       return mallBannerDao.selectHaveDataById(id, "不村在bannerid:[%s]");
    }

    @Override
    public MallBannerDbto setBanner(int bannerId, MallBannerDbto banner)
    {
        AssertUtil.assertMethodRequire(banner, "banner");
        banner.valiUpdate();
        // A missing id fails the update itself before the read-back.
        mallBannerDao.updateHaveDataById(bannerId,banner, "找不到MallBanner数据id:[%s]");
        return getBannerById(bannerId);
    }

    @Override
    public List<MallBannerDbto> queryBannerByIds(Set<Integer> bannerIds)
    {
        return mallBannerDao.selectByIds(bannerIds);
    }

    @Override
    public Optional<UserMallBoothDbto> queryBooth(int userId)
    {
        // The DAO returns null when the user has no booth, which becomes an empty optional.
        return Optional.ofNullable(userMallBoothDao.selectByUserId(userId));
    }

    @Override
    public List<MallBannerDbto> getBannerByAuthor(int authorId, Optional<Boolean> useStatus)
    {
        // useStatus is passed through unchanged, so an empty optional leaves the filter choice to
        // the DAO.
        return mallBannerDao.selectByAuthor(authorId,useStatus);
    }

    @Override
    public MallBannerDbto deprecateBanner(int bannerId)
    {
        // The read-back fails if the id does not exist.
        mallBannerDao.updateDeprecateById(bannerId);
        return getBannerById(bannerId);
    }
}
