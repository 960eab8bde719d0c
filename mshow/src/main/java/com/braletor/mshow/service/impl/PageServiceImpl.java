/*
 * Read-only lookups of site page configuration: page data by position and scope, custom functions,
 * and liability declarations. Where several rows match, the one with the highest weight or version
 * is returned. A missing configuration raises a status error instead of returning null.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.core.exception.BusyException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.dao.site.CustomFunctionDao;
import com.braletor.mshow.dao.site.HelpLiabilityDeclareDao;
import com.braletor.mshow.dao.site.PagePwvvDao;
import com.braletor.mshow.model.dbto.site.CustomFunctionDbto;
import com.braletor.mshow.model.dbto.site.HelpLiabilityDeclareDbto;
import com.braletor.mshow.model.dbto.site.PagePwvvDbto;
import com.braletor.mshow.model.type.FunctionType;
import com.braletor.mshow.model.type.LiabilityDeclareUseType;
import com.braletor.mshow.model.type.PagePostionType;
import com.braletor.mshow.service.PageService;

import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PageServiceImpl implements PageService
{
    @Autowired
    private PagePwvvDao pagePwvvDao;
    @Autowired
    private CustomFunctionDao customFunctionDao;
    @Autowired
    private HelpLiabilityDeclareDao helpLiabilityDeclareDao;

    @Override
    public PagePwvvDbto getPwvvByPostion(PagePostionType postion,String scope) {
        AssertUtil.assertMethodRequire(postion,"postion");

        List<PagePwvvDbto> pps = pagePwvvDao.selectByPostion(postion,scope);
        // An empty result is reported as dataUnConfigSite, so the get() below always finds an
        // element.
        AssertUtil.assertNotFatal(pps.size() > 0,Status.Busy.dataUnConfigSite,"找不到位置是:[%s],范围:[%s]的页面数据",postion,scope);

        // Reversed weight order puts the heaviest row first; for example, weights 2, 7 and 5
        // return the row with weight 7. On equal weights, the stable sort keeps the DAO's order.
        return pps.stream().sorted(Comparator.comparing(PagePwvvDbto::getWeight).reversed()).findFirst().get();
    }

    @Override
    public List<CustomFunctionDbto> getCustomFunctionList() {
        return customFunctionDao.selectAll();
    }

    @Override
    public CustomFunctionDbto getCustomFunction(FunctionType key) {
        CustomFunctionDbto function = customFunctionDao.selectByKey(key);
        // A missing key raises through assertGetHaveData, so the returned function is never null.
        AssertUtil.assertGetHaveData(function != null,"找不到对应的方法:[%s]",key);
        return function;
    }

    @Override
    public HelpLiabilityDeclareDbto getLastLiabilityDeclare(LiabilityDeclareUseType useType) {
        List<HelpLiabilityDeclareDbto> declares = helpLiabilityDeclareDao.selectByUseType(useType);
        // The highest version wins. If there is no declaration for the use type, a BusyException
        // with dataUnConfigSite is thrown.
        return declares.stream().sorted(Comparator.comparing(HelpLiabilityDeclareDbto::getVersion).reversed())
                .findFirst().orElseThrow(()-> new BusyException(Status.Busy.dataUnConfigSite,"没有类型为:%s的责任声明需要修改商家配置",useType));
    }

    @Override
    public List<PagePwvvDbto> getPwvvPostionList() {
        return pagePwvvDao.selectByMap(null);
    }
}
