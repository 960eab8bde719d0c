/*
 * Screens user-published content against the site's content-green configuration using the Aliyun
 * green service. It also stores and updates the records of inspection judgements. judgeContent
 * runs the text and photo scenes configured for the current thread's site and reduces the findings
 * to one InspectStatusType. scanContentThenJudge applies judgeContent in bulk to specials still
 * open to automatic inspection and passes each outcome to judgeThenSave.
 */
package com.braletor.mshow.service.impl;

import com.aliyuncs.profile.DefaultProfile;
import com.braletor.framework.auth.util.SiteIdThreadHold;
import com.braletor.framework.model.able.UseStatusOptional;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.third.aliyun.ContentGreenHelper;
import com.braletor.framework.third.aliyun.model.content.SuggestionResult;
import com.braletor.framework.third.aliyun.model.content.photo.PhotoScene;
import com.braletor.framework.third.aliyun.model.content.text.TextScene;
import com.braletor.framework.third.aliyun.model.content.type.Suggestion;
import com.braletor.mshow.dao.paas.SiteContentGreenConfigDao;
import com.braletor.mshow.dao.site.ContentInspectJudgeRecordDao;
import com.braletor.mshow.model.dbto.able.ContentRequireInspect;
import com.braletor.mshow.model.dbto.paas.SiteContentGreenConfigDbto;
import com.braletor.mshow.model.dbto.site.ContentInspectJudgeRecordDbto;
import com.braletor.mshow.model.dbto.site.SubjectSpecialDbto;
import com.braletor.mshow.model.dto.ContentInspectResult;
import com.braletor.mshow.model.type.InspectStatusType;
import com.braletor.mshow.model.type.PublicContentType;
import com.braletor.mshow.service.ContentInspectService;
import com.braletor.mshow.service.SubjectActivityService;
import com.braletor.mshow.service.SubjectSpecialService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ContentInspectServiceImpl implements ContentInspectService
{
    private Logger logger = LogManager.getLogger(ContentInspectServiceImpl.class);

    @Autowired
    private SubjectSpecialService subjectSpecialService;

    @Autowired
    private SubjectActivityService subjectActivityService;

    @Autowired
    private ContentInspectJudgeRecordDao contentInspectJudgeRecordDao;
    @Autowired
    private DefaultProfile greenProfile;

    @Autowired
    private SiteIdThreadHold siteIdThreadHold;
    @Autowired
    private SiteContentGreenConfigDao siteContentGreenConfigDao;

    /**
     * Looks up the record first, so a missing id fails with the lookup's message before any update
     * object is built.
     */
    @Override
    public ContentInspectJudgeRecordDbto judgeInspectContent(int recordId, int operateUserId, InspectStatusType result, String desc)
    {
        getJudgeRecord(recordId);
        ContentInspectJudgeRecordDbto newRecord = ContentInspectJudgeRecordDbto.createJudgeResultUpdate(operateUserId, result, desc);
        return contentInspectJudgeRecordDao.updateSuccessThenResult(recordId, newRecord
                , "修改内容审核数据id:[%s]失败result:%s,desc:%s", result, desc);
    }

    @Override
    public ContentInspectJudgeRecordDbto getJudgeRecord(int recordId)
    {
        return contentInspectJudgeRecordDao.selectHaveDataById(recordId
                ,"不存内容审核数据id:[%s]");
    }

    /**
     * Returns the inserted record, using the id the insert assigns via getId.
     */
    @Override
    public ContentInspectJudgeRecordDbto addJudgeRecord(ContentInspectJudgeRecordDbto record)
    {
        return contentInspectJudgeRecordDao.insertSuccessThenResult(record, DbtoIntEntity::getId);
    }








    @Override
    public SubjectSpecialService subjectSpecialServiceInstance()
    {
        return subjectSpecialService;
    }

    @Override
    public SubjectActivityService subjectActivityServiceInstance()
    {
        return subjectActivityService;
    }

    @Override
    public <T extends ContentRequireInspect<T>> ContentInspectResult judgeContent(T content)
    {
        //第一步：先找到配置的内容审核
        int siteId = siteIdThreadHold.getInt();
        // findUseful picks the usable entry from the site's config rows, and a built-in default
        // applies when none qualifies. Text and photo scenes therefore always come from some
        // config.
        Optional<SiteContentGreenConfigDbto> configOptional = UseStatusOptional.findUseful(siteContentGreenConfigDao.selectListBySiteId(siteId));
        SiteContentGreenConfigDbto config = configOptional.orElse(SiteContentGreenConfigDbto.createDefaultConfig());
        TextScene[] textScenes = config.showTextScenes();
        PhotoScene[] photoScenes = config.showPhotoScenes();

        //第一步：先查看是不是已经自己项目分析完成了
        Optional<Boolean> requireInspect = content.hasRequireInspectIfCache();
        // An empty optional means the content currently needs no check, so it is accepted at once
        // with the cache flag false and no remote call is made.
        if(!requireInspect.isPresent()){
            return new ContentInspectResult(false,InspectStatusType.accept,"目前是无需检查的状态");
        }
        // When the flag is true, content is replaced by the instance that
        // fromInspectProcessThisClass(false) yields, and that optional is assumed present.
        if(requireInspect.get()){
            content = content.fromInspectProcessThisClass(false).get();
        }

        //第二步：文本分析
        ContentInspectResult result = new ContentInspectResult();
        // A set holding at most one text result and one photo result. An analysis that yields
        // nothing adds null, which the later filter drops.
        Set<SuggestionResult> suggestionResults = new HashSet<>();
        Optional<String> requireTextOptional = content.showRequireText();
        if(requireTextOptional.isPresent()){
            Optional<SuggestionResult> suggestionTextOptional = ContentGreenHelper
                    .simpleSingleTextAnalysis(greenProfile, requireTextOptional.get(),textScenes);
            suggestionResults.add(suggestionTextOptional.orElse(null));
        }

        //第二步：图片分析
        Optional<Set<String>> urls = content.showRequirePhotoUrl();
        if(urls.isPresent()){
            Optional<SuggestionResult> suggestionPhoto = ContentGreenHelper
                    .simplePhotoAnalysis(greenProfile, urls.get(),photoScenes)
                    .showSeriousResult();
            suggestionResults.add(suggestionPhoto.orElse(null));
        }

        //第三步：对结果排序
        Optional<SuggestionResult> suggestionResultOptional = suggestionResults
                .stream().filter(Objects::nonNull)
                .sorted(Comparator.comparing(SuggestionResult::getSuggestion, Suggestion.seriousSorter().reversed()))
                .findFirst();

        //第四步：最终生成匹配结果
        if(suggestionResultOptional.isPresent()){
            InspectStatusType status = InspectStatusType.fromSuggestion(suggestionResultOptional.get().getSuggestion());
            result.setInspectStatus(status);
            // The cache flag mirrors the requireInspect value read at the start, not anything
            // returned by the analysis.
            result.setInspectCache(requireInspect.get());
            result.setInspectDesc(suggestionResultOptional.get().getCause());
            return result;
        }
        else {
            // Reached when there was no text or photos to send, or when both analyses returned
            // empty, so the content is accepted.
            return new ContentInspectResult(requireInspect.get(),InspectStatusType.accept
                    ,"经阿里云检测没有发现有违规信息");
        }
    }

    /**
     * Each special is judged on its own. A failure in judgeContent or judgeThenSave is logged and
     * the loop moves on, so one bad item does not stop the scan. The canAutoInspects set is passed
     * for both status filters of the special query.
     */
    @Override
    public <T extends ContentRequireInspect<T>> void scanContentThenJudge(int operateUserId)
    {
        //第一步：认定添加方法
        List<T> contents = new ArrayList<>();
        Consumer<T> fillContentList = t->contents.add(t);
        //第二步：获取所有可搜索专场
        List<SubjectSpecialDbto> specials = subjectSpecialService.getSpecialListByInspectStatus(InspectStatusType.canAutoInspects(), InspectStatusType.canAutoInspects());
        // An unchecked cast: each special is treated as the caller's T, which relies on
        // SubjectSpecialDbto being a ContentRequireInspect.
        specials.forEach(s->fillContentList.accept((T)s));
        //第三步：开始判断
        for(T content:contents){
            ContentInspectResult result = null;
            try {
                result = judgeContent(content);
                judgeThenSave(PublicContentType.special, operateUserId, content.getContentId(), result);
            }catch (Throwable e){
                logger.error(e);
            }
        }
    }
}
