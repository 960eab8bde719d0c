/*
 * Reads per-goods statistics singly or in batch. It adds increments to a goods row by building
 * params from StatisticsDao and running the updateAtomByGoodsId mapper statement through the SQL
 * session.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.SubjectGoodsStatisticsDbto;
import com.braletor.mshow.model.dto.BrowseStatisticsDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface SubjectGoodsStatisticsDao extends IntSiteDefaultBaseDao<SubjectGoodsStatisticsDbto> {

    /**
     * The set must be non-null. An empty set returns a fresh empty list without a query, so no
     * in-clause is built from zero ids.
     */
    default List<SubjectGoodsStatisticsDbto> selectByGoodsId(Set<Integer> goodsIds) {
        AssertUtil.assertMethodRequire(goodsIds, "goodsId");
        if (goodsIds.size() == 0) {
            return new ArrayList<>();
        }
        return selectByMap(MapParams.build().addInField("f_goods_id", goodsIds));
    }

    default SubjectGoodsStatisticsDbto selectByGoodsId(int goodsId) {
        // Expects at most one statistics row per goods id.
        return selectOnlyOneByMap(MapParams.build("goodsId", goodsId));
    }

    /**
     * 商品原子相加
     * @param goodsId 商品id
     * @param statisticsIncrement  statistics增量
     */
    default int updateAtomAddByGoods(int goodsId, SubjectGoodsStatisticsDbto statisticsIncrement) {
        // The increment fields come from StatisticsDao.createAtomAddParams, and goodsId selects
        // the row. SqlSession.update returns the number of affected rows, which is returned as is.
        MapParams params = StatisticsDao.createAtomAddParams(statisticsIncrement).param("goodsId", goodsId);
        return getSqlSession().update(createStatement("updateAtomByGoodsId"), params);
    }
    
    BrowseStatisticsDto selectSubjectGoodsStatisticsByAuthorId(Integer authorId);

}
