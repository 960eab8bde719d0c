/*
 * Runs content moderation for specials: each candidate's text goes to the Alibaba Cloud
 * content-security text check, and the returned suggestion becomes an inspection status with a
 * description. scanContentThenJudge collects specials whose inspect status allows automatic
 * inspection, judges each one and passes the result to judgeThenSave. Manual judging updates an
 * existing judge record by id through the DAO. The cloud profile is built once after injection and
 * shared by every check.
 */
package com.braletor.mshow.service.impl;

import com.aliyuncs.profile.DefaultProfile;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.third.aliyun.ContentGreenHelper;
import com.braletor.framework.third.aliyun.model.content.type.Suggestion;
import com.braletor.mshow.dao.site.ContentInspectJudgeRecordDao;
import com.braletor.mshow.model.dbto.able.ContentRequireInspect;
import com.braletor.mshow.model.dbto.site.ContentInspectJudgeRecordDbto;
import com.braletor.mshow.model.dbto.site.SubjectSpecialDbto;
import com.braletor.mshow.model.dto.ContentInspectResult;
import com.braletor.mshow.model.type.InspectStatusType;
import com.braletor.mshow.model.type.PublicContentType;
import com.braletor.mshow.service.ContentInspectService;
import com.braletor.mshow.service.SubjectSpecialService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ContentInspectServiceHelp implements ContentInspectService {

	private Logger logger = LogManager.getLogger(ContentInspectServiceHelp.class);
	@Autowired
	private SubjectSpecialService subjectSpecialService;

	@Autowired
	private ContentInspectJudgeRecordDao contentInspectJudgeRecordDao;

	@Value("${content.green.access.secret}")
	private String greenSecret;
	@Value("${content.green.access.key}")
	private String greenAccessKeyId;
	/**
	 * Holds the cloud credentials profile; it stays null until initGreenProfile runs, so
	 * judgeContent depends on the bean being fully initialised.
	 */
	private DefaultProfile greenProfile;

	// Built after injection so the configured key and secret are available
	@PostConstruct
	private void initGreenProfile() {
		this.greenProfile = ContentGreenHelper.createProfile(greenAccessKeyId, greenSecret);
	}

	@Override
	public ContentInspectJudgeRecordDbto judgeInspectContent(int recordId, int operateUserId,
			InspectStatusType result, String desc) {
		// Reads the record first so that an unknown id is reported through the lookup's message
		// before any update is built.
		getJudgeRecord(recordId);
		ContentInspectJudgeRecordDbto newRecord = ContentInspectJudgeRecordDbto
				.createJudgeResultUpdate(operateUserId, result, desc);
		return contentInspectJudgeRecordDao.updateSuccessThenResult(recordId, newRecord,
				"修改内容审核数据id:[%s]失败result:%s,desc:%s", result, desc);
	}

	@Override
	public ContentInspectJudgeRecordDbto getJudgeRecord(int recordId) {
		return contentInspectJudgeRecordDao.selectHaveDataById(recordId, "不存内容审核数据id:[%s]");
	}

	@Override
	public ContentInspectJudgeRecordDbto addJudgeRecord(ContentInspectJudgeRecordDbto record) {
		// Inserts the record and returns it, with DbtoIntEntity::getId given to the DAO to read
		// the generated key.
		return contentInspectJudgeRecordDao.insertSuccessThenResult(record, DbtoIntEntity::getId);
	}

	@Override
	public SubjectSpecialService subjectSpecialServiceInstance() {
		return subjectSpecialService;
	}

	@Override
	public <T extends ContentRequireInspect<T>> ContentInspectResult judgeContent(T content) {
		ContentInspectResult result = new ContentInspectResult();
		// Exceptions from the remote call propagate to the caller, and scanContentThenJudge
		// catches them one item at a time.
		Suggestion suggestion = ContentGreenHelper.simpleSingleTextAnalysis(greenProfile,
				content.showRequireText().get());
		InspectStatusType status = InspectStatusType.fromSuggestion(suggestion);
		result.setInspectStatus(status);
		// Embeds the suggestion's string form in the stored description, so the raw cloud verdict
		// stays visible next to the mapped status.
		result.setInspectDesc(String.format("通过阿里云的接口检测结果是:[%s]", suggestion));
		return result;
	}

	@Override
	public <T extends ContentRequireInspect<T>> void scanContentThenJudge(int operateUserId) {
		List<T> contents = new ArrayList<>();
		Consumer<T> fillContentList = t -> contents.add(t);
		// 扫描特刊
		List<SubjectSpecialDbto> specials = subjectSpecialService
				.getSpecialListByInspectStatus(InspectStatusType.canAutoInspects(), InspectStatusType.canAutoInspects());
		// The raw cast lets the SubjectSpecialDbto list fill the generic list, and the loop below
		// then handles each element as T.
		specials.forEach((Consumer) fillContentList);

		// 开始检测主体内容
		for (T content : contents) {
			ContentInspectResult result = null;
			// One failing item is logged and skipped without saving, and the loop goes on to the
			// remaining contents.
			try {
				result = judgeContent(content);
				judgeThenSave(PublicContentType.special, operateUserId, content.getContentId(), result);
			} catch (Throwable e) {
				logger.error(e);
			}
		}
	}

}
