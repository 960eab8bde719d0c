/*
 * Reads an author's goods with top-show ordering and an optional use-status filter. It clears
 * attributes on a goods row either through the varargs mapper method or through an Optional set
 * that is turned into that varargs call.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.dao.util.DaoMapParams;
import com.braletor.mshow.model.dbto.site.SubjectGoodsDbto;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface SubjectGoodsDao extends IntSiteDefaultBaseDao<SubjectGoodsDbto> {

    void updateAttrNullById(int id, String ... attNames);

    /**
     * 根据作者id、是否置顶、使用状态查询
     * @param authorId 作者id
     * @param ifTopShow 按是否置顶排序
     * @param useStatus 使用状态
     * @return
     */
    default List<SubjectGoodsDbto> selectByAuthorIfTopShow(int authorId, Optional<Boolean> ifTopShow, Optional<Boolean> useStatus) {
        // ifTopShow is asserted non-null. An empty useStatus passes null to paramIfAbsent. Rows
        // are sorted by f_id descending after the top-show steps.
        AssertUtil.assertMethodRequire(ifTopShow, "ifTopShow");
        MapParams params = DaoMapParams.buildAuthorId(authorId);
        CommonDao.fillIfTopShowSteps(ifTopShow).accept(params);
        params.descBy("f_id").paramIfAbsent("useStatus", useStatus.orElse(null));
        return selectByMap(params);
    }

    /**
     * 取消关联
     * @param goodsId
     * @param removeFields
     */
    default void updateAttrNullById(int goodsId, Optional<Set<String>> removeFields) {
        // The Optional must be non-null. If it is empty, nothing is updated. If it is present, the
        // set must hold at least one name. A set of two names becomes a two-element array for the
        // varargs overload.
        AssertUtil.assertMethodRequire(removeFields, "removeFields");
        removeFields.ifPresent(fields  -> {
            AssertUtil.assertMethodRequire(fields.size() > 0, "要删除的属性数不能为0");
            updateAttrNullById(goodsId, fields.toArray(new String[0]));
        });
    }

    
}
