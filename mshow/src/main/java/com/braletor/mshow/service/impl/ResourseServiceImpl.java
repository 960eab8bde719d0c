/*
 * Keeps material resources through ResourseDao. A lookup by id fails with a formatted message when
 * the row is missing. An insert is validated, written, then read back by its id. An owner's list
 * is filtered by a set of types. Ignoring a resource updates only a flag on the existing row.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.dao.site.ResourseDao;
import com.braletor.mshow.dao.util.DaoMapParams;
import com.braletor.mshow.model.dbto.site.ResourseDbto;
import com.braletor.mshow.model.type.ResourseType;
import com.braletor.mshow.service.ResourseService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Material resources; an ignored resource keeps its row with ignoreStatus set.
 */
@Component
public class ResourseServiceImpl implements ResourseService
{
    @Autowired
    private ResourseDao resourseDao;

    @Override
    public ResourseDbto getResourse(int resourseId)
    {
        // The message pattern receives the missing id through %s.
        return resourseDao.selectHaveDataById(resourseId, "不存在资源id:[%s]");
    }

    @Override
    public ResourseDbto addResourse(ResourseDbto resourse)
    {
        AssertUtil.assertMethodRequire(resourse, "resourse");
        // Validation runs before the insert, so an invalid bean never reaches the DAO.
        resourse.valiInsert();
        resourseDao.insert(resourse);
        // Reading the row back after the insert, which fills in its id, returns it as stored.
        return getResourse(resourse.getId());
    }

    @Override
    public List<ResourseDbto> getListByOwner(int ownerId, Set<ResourseType> types)
    {
        AssertUtil.assertMethodRequire(types, "types");
        // No type asked, no query: an empty IN list is never built.
        if (types.isEmpty()) {
            return new ArrayList<>();
        }
        // Filters by owner id and by f_type being in the given types.
        return resourseDao.selectByMap(DaoMapParams.buildOwnerId(ownerId).addInField("f_type", types));
    }

    @Override
    public void ignoreResourse(int resourseId)
    {
        // A fresh bean carrying only the ignore flag is sent as the update, and a missing id fails
        // with the same not-found message as getResourse.
        ResourseDbto ignored = new ResourseDbto();
        ignored.setIgnoreStatus(true);
        resourseDao.updateHaveDataById(resourseId, ignored, "不存在资源id:[%s]");
    }
}
