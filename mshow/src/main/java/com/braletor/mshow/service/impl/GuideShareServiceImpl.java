/*
 * Manages a site's mini-program share-frame templates and renders a person card's share image from
 * them. The render path finds the site's main pcard template and fills each watermark with a field
 * read from the card. It then lets OssWatermarkUtil rebuild the template image URL with those
 * watermarks. Adding or changing a template is followed by correctMappShareFrameTemplateBucket,
 * which moves the template picture onto this server's bucket and shifts the watermark offsets to
 * match.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.auth.util.SiteIdThreadHold;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.oss.OssHelper;
import com.braletor.framework.util.oss.OssWatermarkReplace;
import com.braletor.framework.util.oss.OssWatermarkUtil;
import com.braletor.mshow.dao.paas.SiteMappShareFrameTemplateDao;
import com.braletor.mshow.model.dbto.paas.SiteMappShareFrameTemplateDbto;
import com.braletor.mshow.model.dbto.site.MshowPcardDbto;
import com.braletor.mshow.model.type.ShareObjectType;
import com.braletor.mshow.service.GuideShareService;
import com.braletor.mshow.service.MshowPcardService;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class GuideShareServiceImpl implements GuideShareService
{
    @Autowired
    private SiteMappShareFrameTemplateDao siteMappShareFrameTemplateDao;
    @Autowired
    private SiteIdThreadHold siteIdThreadHold;
    @Autowired
    private MshowPcardService mshowPcardService;
    @Autowired
    private OssHelper ossHelper;

    @Override
    public String sharePcardPhotoForMappFrame(int pcardId)
    {
        //1找到商家可用的名片模板
        int siteId = siteIdThreadHold.getInt();
        Optional<SiteMappShareFrameTemplateDbto> tempOp = siteMappShareFrameTemplateDao
                .selectMainUseByType(siteId, ShareObjectType.pcard);
        // Fails when the current site has no main template for pcard sharing.
        AssertUtil.assertNotFatal(tempOp.isPresent(), Status.Busy.dataUnConfigSite
                ,"商家:[%s]的名片小程序模板没有可用的配置", siteId);
        SiteMappShareFrameTemplateDbto template = tempOp.get();
        SiteMappShareFrameTemplateDbto.Watermarks watermarks = template.showWatermarksBean();
        List<OssWatermarkReplace> marks = watermarks.getMarks();
        //2获取名片
        MshowPcardDbto pcard = mshowPcardService.getPcardSureUrlThisBucket(pcardId);
        // Called before the fields are read, so whatever it changes on the card shows up in the
        // watermark text.
        pcard.applyPrivate();
        //2应用名片的记录
        marks.forEach(mark->{
            // Each watermark's content key names a card field. A missing value is rendered as "未知"
            // rather than failing the whole image.
            Object content = MshowPcardDbto.FieldShow.getField(mark.getContentKey(), pcard);
            content = content!=null?content:"未知";
            mark.setWatermarkContent(content.toString());
        });
        //2填充内容
        return OssWatermarkUtil.resetWatermark(template.getTemplatePicUrl(),marks);
    }

    @Override
    public List<SiteMappShareFrameTemplateDbto> listMappFrameTemplate()
    {
        int siteId = siteIdThreadHold.getInt();
        List<SiteMappShareFrameTemplateDbto> templates = siteMappShareFrameTemplateDao.selectListBySiteId(siteId);
        // Sorts in place, ascending by use sorter, so the list the DAO returns must be mutable.
        templates.sort(Comparator.comparing(SiteMappShareFrameTemplateDbto::getUseSorter));
        return templates;
    }

    @Override
    @Transactional("paasTransactionManager")
    public SiteMappShareFrameTemplateDbto addMappFrameTemplate(SiteMappShareFrameTemplateDbto template)
    {
        AssertUtil.assertMethodRequire(template, "template");
        // The site id always comes from the current thread, never from the submitted template.
        Integer siteId = siteIdThreadHold.getInt();
        template.setSiteId(siteId);
        // Its result is unused; it runs for whatever checking it does on the watermark JSON before
        // validation.
        template.showWatermarksBean();
        template.valiInsert();
        siteMappShareFrameTemplateDao.insert(template);
        //开始纠正地址
        correctMappShareFrameTemplateBucket(template.getId());

        // Re-read after the bucket correction so the caller sees the corrected URL and offsets.
        return getMappFrameTemplate(template.getId());
    }

    /**
     * Does nothing when the template picture is already on this server's home. Otherwise it
     * re-uploads the picture and stores the new URL with the watermark JSON moved by the change in
     * URL length. For example, a 40-character URL replaced by one of 55 characters calls
     * moveOffset(15).
     */
    private void correctMappShareFrameTemplateBucket(int templateId){
        SiteMappShareFrameTemplateDbto template = getMappFrameTemplate(templateId);
        // Clears id and dates on the loaded copy and re-runs insert validation, so a stored
        // template that no longer passes insert rules fails here.
        template.clearIdDate();template.valiInsert();
        String tempUrl = template.getTemplatePicUrl();
        if(!ossHelper.matchServerHome(tempUrl)){
            SiteMappShareFrameTemplateDbto correctTemplate = new SiteMappShareFrameTemplateDbto();
            correctTemplate.setWatermarksJson(template.getWatermarksJson());
            String thisBucketUrl = ossHelper.assemServerHome(ossHelper.uploadResRetainParams(tempUrl));
            correctTemplate.setTemplatePicUrl(thisBucketUrl);
            correctTemplate.moveOffset(thisBucketUrl.length() - tempUrl.length());
            siteMappShareFrameTemplateDao.updateHaveDataById(templateId,correctTemplate,"修改小和窗口模板:[%s]失败");
        }
    }

    @Override
    @Transactional("paasTransactionManager")
    public SiteMappShareFrameTemplateDbto setMappFrameTemplate(int templateId, SiteMappShareFrameTemplateDbto template)
    {
        AssertUtil.assertMethodRequire(template, "template");
        template.valiUpdate();
        // Update first, then correct, so a newly supplied external picture URL is also moved to
        // this bucket.
        siteMappShareFrameTemplateDao.updateHaveDataById(templateId,template,"修改小和窗口模板:[%s]失败");
        correctMappShareFrameTemplateBucket(templateId);

        SiteMappShareFrameTemplateDbto newTemplate = getMappFrameTemplate(templateId);
        newTemplate.showWatermarksBean();
        return newTemplate;
    }

    @Override
    public SiteMappShareFrameTemplateDbto getMappFrameTemplate(int templateId)
    {
        // Throws with the id in the message when no template has that id.
        return siteMappShareFrameTemplateDao.selectHaveDataById(templateId, "找不到小程序窗口模板:[%s]");
    }
}
