/*
 * Manages goods subjects through SubjectGoodsDao, and their statistics through
 * SubjectGoodsStatisticsDao. setGoods ends by pushing the reloaded goods to
 * SubjectOverviewService, and delGoods flags the overview before removing the row, so the overview
 * table follows the goods table. setTopShowInAuthor is built on queryGoodsListByAuthorId and
 * setGoods rather than writing the DAO directly.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.page.Section;
import com.braletor.framework.util.page.SectionUtil;
import com.braletor.mshow.dao.site.SubjectGoodsDao;
import com.braletor.mshow.dao.site.SubjectGoodsStatisticsDao;
import com.braletor.mshow.model.dbto.site.SubjectGoodsDbto;
import com.braletor.mshow.model.dbto.site.SubjectGoodsStatisticsDbto;
import com.braletor.mshow.model.type.SubjectType;
import com.braletor.mshow.service.MshowUserService;
import com.braletor.mshow.service.SubjectGoodsService;
import com.braletor.mshow.service.SubjectOverviewService;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SubjectGoodsServiceImpl implements SubjectGoodsService {
    @Autowired
    private SubjectGoodsDao subjectGoodsDao;
    @Autowired
    private MshowUserService mshowUserService;
    @Autowired
    private SubjectGoodsStatisticsDao subjectGoodsStatisticsDao;
    @Autowired
    private SubjectOverviewService subjectOverviewService;

    /**
     * An empty list can mean either no goods or an unknown author, so the author is looked up only
     * then; a known author with no goods still gets an empty list.
     */
    @Override
    public List<SubjectGoodsDbto> queryGoodsListByAuthorId(Integer authorId, Optional<Boolean> ifShowTop, Optional<Boolean> useStatus) {
        List<SubjectGoodsDbto>list  = subjectGoodsDao.selectByAuthorIfTopShow(authorId,ifShowTop,useStatus);
        if (list.size()==0){
            // fails when the author does not exist
            mshowUserService.getUser(authorId);
        }
        return list;
    }

    @Override
    public SubjectGoodsDbto getGoods(Integer goodsId) {
        // A null id is rejected before the query, and a missing row makes selectHaveDataById fail
        // instead of returning null.
        AssertUtil.assertMethodRequire(goodsId,"goodsId");
        return subjectGoodsDao.selectHaveDataById(goodsId,"商品id:[%s]不存在");
    }

    @Override
    public SubjectGoodsDbto addSubjectGoods(SubjectGoodsDbto goods) {
        AssertUtil.assertMethodRequire(goods,"goods");
        AssertUtil.assertMethodRequire(goods.getAuthorId(),"goods.authorId");
        // The sorter is filled before valiInsert so validation sees the final value; a sorter
        // supplied by the caller is kept.
        if (goods.getSorter()==null){
            goods.setSorter(createMinGoodsSorter(goods.getAuthorId()));
        }
        goods.valiInsert();
        subjectGoodsDao.insert(goods);
        // Re-reads by id, which relies on insert having stored the generated id in goods; the
        // caller gets the stored row, not the argument.
        return  subjectGoodsDao.selectById(goods.getId());
    }

    @Override
    @Transactional
    public SubjectGoodsDbto setTopShowInAuthor(int authorId, int goodsId, int topIndex){
        // Only topIndex 0 is accepted; any other value is rejected before anything is read or
        // written.
        AssertUtil.assertSupport(topIndex==0,"目前只支持topIndex:[%s]为0的写法",topIndex);
        // Sets a thread-bound section of (0,1) for the query below; only its first goods is used.
        SectionUtil.threadSection(new Section(0,1));
        List<SubjectGoodsDbto> goodsDbtoList = queryGoodsListByAuthorId(authorId, Optional.of(true),Optional.empty());
        // The leading top-shown goods' topShowSorter is divided by 1.1, so 2.2 becomes 2.0; with
        // no top-shown goods or a null sorter, map yields empty and 1.1/1.1 gives 1.0.
        double newSorter = goodsDbtoList.stream().findFirst().map(SubjectGoodsDbto::getTopShowSorter).orElse(1.1)/1.1;
        SubjectGoodsDbto newGoods = new SubjectGoodsDbto();
        newGoods.setTopShowSorter(newSorter);
        newGoods.setTopShow(true);
        return setGoods(goodsId,newGoods,Optional.empty());
    }

    /**
     * The cover and price checks run on the row reloaded after both writes, so they check the
     * merged result of the update and the cleared fields, not only the partial input.
     */
    @Override
    @Transactional
    public SubjectGoodsDbto setGoods(Integer goodsId, SubjectGoodsDbto goods, Optional<Set<String>> removeFields) {
        AssertUtil.assertMethodRequire(goods,"goods");
        AssertUtil.assertMethodRequire(removeFields,"removeFields");
        goods.valiUpdate();
        subjectGoodsDao.updateHaveDataById(goodsId,goods,"找不到SubjectGoods数据id:[%s]");
        subjectGoodsDao.updateAttrNullById(goodsId,removeFields);
        goods = getGoods(goodsId);
        goods.validateCover(Optional.empty(),false);
        goods.validatePrice(false);
        // If no overview row exists yet, the overview service first creates one from this goods.
        subjectOverviewService.syncSubjectOverview(goods);
        return goods;
    }

    @Override
    public void cancelTopShow(int goodsId) {
        // Unlike setGoods, this neither validates nor syncs the overview.
        subjectGoodsDao.updateAttrNullById(goodsId, "topShow","topShowSorter");
    }

    @Override
    @Transactional
    public void delGoods(int goodsId) {
        // The overview is kept and only flagged deleted, so notFoundSubjectException can report it
        // as deleted rather than missing. It is flagged while the goods still exists, so a missing
        // overview can still be created from it.
        subjectOverviewService.markSubjectDelStatus(SubjectType.goods,goodsId);
        // Exactly one deleted row is required; zero rows raises a no-data error and rolls back.
        int success = subjectGoodsDao.deleteById(goodsId);
        AssertUtil.assertDelHaveData(success==1,"要删除的商品:[%s]不存在",goodsId);
    }

    @Override
    public List<SubjectGoodsStatisticsDbto> queryStatisticsByGoodses(Set<Integer> goodsIds) {
        return subjectGoodsStatisticsDao.selectByGoodsId(goodsIds);
    }

    @Override
    public SubjectGoodsStatisticsDbto getGoodsStatistics(int goodsId) {
        SubjectGoodsStatisticsDbto statistics =  subjectGoodsStatisticsDao.selectByGoodsId(goodsId);
        // A goods without a statistics row is reported as a no-data error rather than returned as
        // null.
        AssertUtil.assertGetHaveData(statistics!=null,"找不到goods的统计数据id:[%s]",goodsId);
        return statistics;
    }

    @Override
    public List<SubjectGoodsDbto> queryGoodsByIds(Set<Integer> ids) {
        return subjectGoodsDao.selectByIds(ids);
    }
}
