/*
 * Spring service for personal card records, their display styles, per-user collect interactions
 * with counters, card send/receive records between users, and attention scores used for ranking.
 * Collect and cancel change an interaction row and an atomic counter in the statistics row, and
 * compute the returned count from the statistics read before that update. Head image URLs pass
 * through tryGetThisOssBucketUrl before they are stored, so the stored URL points at this server's
 * object storage. Creating a style is insert, reload, derive a blurred bottom photo and an average
 * colour, update, then reload again.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.core.exception.BadReqGetNoDataException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.third.weixin.util.HeadResourseUtil;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.bean.ArrayUtil;
import com.braletor.framework.util.http.HttpResStatusUtil;
import com.braletor.framework.util.log.Event5WBuilder;
import com.braletor.framework.util.oss.OssHelper;
import com.braletor.framework.util.oss.OssPicUtil;
import com.braletor.framework.util.page.Section;
import com.braletor.framework.util.page.SectionUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.site.MshowPcardDao;
import com.braletor.mshow.dao.site.MshowPcardStatisticsDao;
import com.braletor.mshow.dao.site.MshowPcardStyleDao;
import com.braletor.mshow.dao.site.PcardAttentScoreDao;
import com.braletor.mshow.dao.site.PcardSendReceiveStatusDao;
import com.braletor.mshow.dao.site.PcardUserInteractDao;
import com.braletor.mshow.model.dbto.site.MshowPcardDbto;
import com.braletor.mshow.model.dbto.site.MshowPcardStatisticsDbto;
import com.braletor.mshow.model.dbto.site.MshowPcardStyleDbto;
import com.braletor.mshow.model.dbto.site.PcardAttentScoreDbto;
import com.braletor.mshow.model.dbto.site.PcardSendReceiveStatusDbto;
import com.braletor.mshow.model.dbto.site.PcardUserInteractDbto;
import com.braletor.mshow.model.dto.PaasMainUserDto;
import com.braletor.mshow.model.type.ActionBehaviourType;
import com.braletor.mshow.model.type.ActionTargetType;
import com.braletor.mshow.model.type.PcardAttentType;
import com.braletor.mshow.model.type.PcardInteractType;
import com.braletor.mshow.model.type.ReceiveStatusType;
import com.braletor.mshow.model.type.SubjectInteractType;
import com.braletor.mshow.service.MshowPcardService;
import com.braletor.mshow.service.MshowUserService;
import com.braletor.mshow.service.PaasMainService;
import com.braletor.mshow.service.TdtActionMarkService;
import com.braletor.mshow.service.server.PaasUserServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class MshowPcardServiceImpl implements MshowPcardService {

	private Logger logger = LogManager.getLogger(MshowBcardServiceImpl.class);
	@Autowired
	private MshowPcardStyleDao mshowPcardStyleDao;
	@Autowired
	private MshowPcardDao mshowPcardDao;
	@Autowired
	private MshowPcardStatisticsDao mshowPcardStatisticsDao;
	@Autowired
	private PcardUserInteractDao pcardUserInteractDao;
	@Autowired
	private MshowUserService mshowUserService;
	@Autowired
	private PcardAttentScoreDao pcardAttentScoreDao;
	@Autowired
	private PcardSendReceiveStatusDao pcardSendReceiveStatusDao;
	@Autowired
	private TdtActionMarkService tdtActionMarkService;
	@Autowired
	private PaasMainService paasMainService;
	/**
	 * Uploads resources and converts paths to and from this server's storage home, for head URLs
	 * and style photos.
	 */
	@Autowired
	private OssHelper ossHelper;

	/**
	 * Partial update: the DTO carries only the fields to change. Pinyin is derived and the head
	 * URL is rehosted before validation. A URL that cannot be reached becomes null here. The style
	 * id is checked for existence only when one is given.
	 */
	@Override
	public void setPcard(int pcardId, MshowPcardDbto pcard) {
		AssertUtil.assertMethodRequire(pcard, "pcard");
		pcard.trySetPinyin();
		pcard.setHeadUrl(tryGetThisOssBucketUrl(pcard.getHeadUrl()));
		if(pcard.getStyleId() != null) {
			mshowPcardStyleDao.selectHaveDataById(pcard.getStyleId(), "样式id:[%s]不存在", pcard.getStyleId());
		}
		pcard.valiUpdate();
		mshowPcardDao.updateHaveDataById(pcardId, pcard, "不存在名片:[%s]");
	}

	/**
	 * Returns null for a null or unreachable URL. The upload function is built with compose, so
	 * each resource is first expanded with assemServerHome and then uploaded. Whatever
	 * tryChangeWeixinPhoto returns is finally passed through sureMatchServerHome.
	 */
	private String tryGetThisOssBucketUrl(String url) {
		if(url == null || !HttpResStatusUtil.isExist(url)) return null;
		
		url = HeadResourseUtil.tryChangeWeixinPhoto(url, ossHelper.uploadResFunction().compose(ossHelper.assemServerHomeFunction()));
		
		return ossHelper.sureMatchServerHome().apply(url);
	}

	@Override
	public MshowPcardDbto getPcard(int pcardId) {
		// Callers such as getPcardRelation and copyOtherPcardMulti use this lookup as their
		// existence check.
		return mshowPcardDao.selectHaveDataById(pcardId, "不存在名片id:[%s]");
	}

	@Override
	public List<MshowPcardDbto> listCollectSpellOrder(int userId, Section section) {
		// The card ids are gathered into a Set, so a card with several collect rows is listed
		// once.
		List<PcardUserInteractDbto> list = pcardUserInteractDao.selectByCollect(userId);
		Set<Integer> pcardIds = list.stream()
				.map(PcardUserInteractDbto::getPcardId)
				.collect(Collectors.toSet());
		// The section is set only after the interaction lookup, so it is in place for the ordered
		// card query that follows.
		SectionUtil.threadSection(section);
		return mshowPcardDao.selectByIdsOrderBySpell(pcardIds);
	}

	@Override
	public List<PcardUserInteractDbto> getPcardRelation(int userId, int pcardId) {
		// The result is discarded; the call only confirms that the card exists before its
		// relations are read.
		getPcard(pcardId);
		return pcardUserInteractDao.selectByActionPcard(userId, pcardId);
	}

	/**
	 * Runs in one transaction, so the interaction insert and the counter change commit or roll
	 * back together. The action report goes to the owner id taken from the statistics row.
	 */
	@Override
	@Transactional
	public int collectPcard(int userId, int pcardId) {
		MshowPcardStatisticsDbto pcardStatistics = getPcardStatistics(pcardId);
		// Short-circuit: getPcard runs only when statistics are missing, and the check passes then
		// only if that lookup returns null.
		AssertUtil.assertDataComplete(pcardStatistics != null ||
				getPcard(pcardId) == null, "名片:[%s]没有statistics数据应该是脏数据的问题", pcardId);
		//收藏状态不能重复
		List<PcardUserInteractDbto> interacts = pcardUserInteractDao.selectInteract(PcardInteractType.collect, userId, pcardId);
		// A second collect by the same user is rejected with a statusSwitch error, so at most one
		// collect row is created per user and card.
		AssertUtil.assertNoBadReq(interacts.size() == 0, Status.BadReq.statusSwitch, "名片:[%s]已经是被收藏状态", pcardId);
		
		PcardUserInteractDbto interact = new PcardUserInteractDbto();
		interact.setInteractType(PcardInteractType.collect);
		interact.setActionUserId(userId);
		interact.setPcardId(pcardId);
		pcardUserInteractDao.insert(interact);
		
		mshowPcardStatisticsDao.updateAtomAddByPcard(pcardId, 
				MshowPcardStatisticsDbto.createAtomByInteract(SubjectInteractType.collect, false));
		
		tdtActionMarkService.quickSendActionToTdt(userId, pcardStatistics.getOwnerId(),
				ActionBehaviourType.collect, ActionTargetType.mshowPcard, pcardId);
		
		// Derived from the count read before the atomic add instead of being read again, e.g. a
		// stored collectedNum of 4 returns 5.
		return pcardStatistics.getCollectedNum() + 1;
	}
	

	@Override
	public int collectCancelPcard(int userId, int pcardId) {
		MshowPcardStatisticsDbto pcardStatistics = getPcardStatistics(pcardId);
		AssertUtil.assertNotFatal(pcardStatistics != null || 
				getPcard(pcardId) == null, "名片:[%s]没有statistics数据应该是脏数据的问题", pcardId);
		List<PcardUserInteractDbto> interacts = pcardUserInteractDao.selectInteract(PcardInteractType.collect, userId, pcardId);
		AssertUtil.assertNoBadReq(interacts.size() > 0, Status.BadReq.statusSwitch, "名片:[%s]原本没有被收藏", pcardId);
		
		interacts.forEach(interact -> {
			pcardUserInteractDao.deleteById(interact.getId());
		});
		mshowPcardStatisticsDao.updateAtomAddByPcard(pcardId, 
				MshowPcardStatisticsDbto.createAtomByInteract(SubjectInteractType.collect, true));
		return pcardStatistics.getCollectedNum() - 1;
	}

	@Override
	public MshowPcardStatisticsDbto getPcardStatistics(int pcardId) {
		return mshowPcardStatisticsDao.selectOnlyOneByMap(MapParams.build("pcardId", pcardId));
	}

	@Override
	public List<MshowPcardDbto> queryByPhones(Set<String> phones) {
		AssertUtil.assertMethodRequire(phones, "phones");
		return mshowPcardDao.selectByPhones(phones);
	}

	@Override
	public List<MshowPcardStatisticsDbto> queryStatisticsByPcards(Set<Integer> pcardIds) {
		// A null set is rejected, and an empty set returns a new empty list without a query.
		AssertUtil.assertMethodRequire(pcardIds, "pcardIds");
		if(pcardIds.size() == 0) {
			return new ArrayList<>();
		}
		// Filters on the f_pcard_id column with an IN clause built from the ids.
		return mshowPcardStatisticsDao.selectByMap(MapParams.build().addInField("f_pcard_id", pcardIds));
	}

	@Override
	public List<MshowPcardDbto> listPcardByAttentScore(PcardAttentType attent, Section section) {
		SectionUtil.threadSection(section);
		List<PcardAttentScoreDbto> attentScores = pcardAttentScoreDao.selectByScoreAttent(attent)
				.stream()
				.sorted(Comparator.comparing(PcardAttentScoreDbto::getScore).reversed())
				.collect(Collectors.toList());
		SectionUtil.memorySectionMap(attentScores, section);
		List<MshowPcardDbto> pcards = queryByPcards(attentScores);
		pcards.sort(Comparator.comparing(pcard -> ArrayUtil.findField(pcard.getId(),
				attentScores, PcardAttentScoreDbto::getPcardId, PcardAttentScoreDbto::getScore), Comparator.reverseOrder()));
		return pcards;
	}

	@Override
	public List<MshowPcardDbto> queryByPcards(Set<Integer> pcardIds) {
		return mshowPcardDao.selectByIds(pcardIds);
	}

	@Override
	public void copyOtherPcardMulti(int userId, int targetPcardId, int sourcePcardId) {
		MshowPcardDbto sourcePcard = getPcard(sourcePcardId);
		MshowPcardDbto targetPcard = new MshowPcardDbto();
		AssertUtil.assertNoBadReq(sourcePcard.getMultiContent() != null, 
				Status.BadReq.noData, "名片:[%s]没有多媒体数据", sourcePcardId);
		targetPcard.setMultiContent(sourcePcard.getMultiContent());
		mshowPcardDao.updateHaveDataById(targetPcardId, targetPcard, "不存在名片:[%s]");
	}
	

	@Override
	public List<MshowPcardDbto> queryByOwners(Set<Integer> ownerIds) {
		return mshowPcardDao.selectByOwners(ownerIds);
	}

	@Override
	@Transactional
	public MshowPcardDbto addPcardBasic(int ownerId, Date expireDate) {
		AssertUtil.assertMethodRequire(expireDate, "expireDate");
		PaasUserServer paasUserServer = paasMainService.showPaasUserServer();
		PaasMainUserDto owner = paasUserServer.queryUserById(ownerId).orElseThrow(() -> 
		new BadReqGetNoDataException("不存在用户id:[%s]", ownerId));
		
		MshowPcardDbto pcard = new MshowPcardDbto();
		pcard.setExpireDate(expireDate);
		pcard.setOwnerId(ownerId);
		pcard.setHeadUrl(tryGetThisOssBucketUrl(owner.getHeadUrl()));
		pcard.setSign(owner.getSign());
		pcard.setName(owner.getNick());
		pcard.setPhone(owner.getPhone());
		pcard.trySetPinyin();
		pcard.setPrivatePhone(false);
		pcard.setPrivateWeixin(false);
		pcard.setPrivateWork(false);
		pcard.valiCreateAccess();
		mshowPcardDao.insert(pcard);
		
		// Reads the card back by the id the insert left on the DTO, so the caller gets the stored
		// row.
		return getPcard(pcard.getId());
	}

	@Override
	public List<PcardUserInteractDbto> listLastCollectRelation(int authorId) {
		return pcardUserInteractDao.selectByCollect(authorId);
	}

	@Override
	public PcardSendReceiveStatusDbto sendSelfPcardToUser(int senderUserId, int receiveUserId) {
		MshowPcardDbto sendPcard = queryUserPcard(senderUserId);
		AssertUtil.assertNoBadReq(sendPcard != null, 
				Status.BadReq.noData, "用户:[%s]没有名片", senderUserId);
		PcardSendReceiveStatusDbto statusDbto = PcardSendReceiveStatusDbto.createSwitchStatus(ReceiveStatusType.waiting);
		statusDbto.setSenderUserId(senderUserId);
		Integer sendedPcardId = sendPcard.getId();
		statusDbto.setSendedPcardId(sendedPcardId);
		statusDbto.setReceiveUserId(receiveUserId);
		statusDbto.setSenderForget(false);
		statusDbto.valiInsert();
		pcardSendReceiveStatusDao.insert(statusDbto);
		
		return pcardSendReceiveStatusDao.selectHaveDataById(statusDbto.getId(), "没有找到刚刚存的发送状态:%s");
	}

	@Override
	public MshowPcardStyleDbto getPcardStyle(int styleId) {
		return mshowPcardStyleDao.selectHaveDataById(styleId, "不存样式:[%s]");
	}

	@Override
	public List<MshowPcardStyleDbto> getAllPcardStyle() {
		return mshowPcardStyleDao.selectAll();
	}

	@Override
	public MshowPcardStyleDbto getDefaultPcardStyle() {
		List<MshowPcardStyleDbto> defaults = mshowPcardStyleDao.selectDefault();
		MshowPcardStyleDbto defaultPcardStyle = defaults.stream()
				.filter(MshowPcardStyleDbto::allowApply)
				.sorted()
				.findAny()
				.orElse(null);
		AssertUtil.simpleAssertByStatus(defaultPcardStyle != null,
				Status.Busy.dataUnConfigSite, "找不到默认的名片样式");
		return defaultPcardStyle;
	}

	@Override
	public MshowPcardDbto queryUserPcard(Integer userId) {
		MshowPcardDbto pcard = mshowPcardDao.selectByOwner(userId);
		if(pcard == null) {
			mshowUserService.getUser(userId);
		}
		return pcard;
	}

	@Override
	@Transactional
	public void setPcardExpireDate(int id, Date newExpireDate) {
		AssertUtil.assertMethodRequire(newExpireDate, "newExpireDate");
		MshowPcardDbto entity = new MshowPcardDbto();
		entity.setExpireDate(newExpireDate);
		
		MshowPcardDbto pcard = getPcard(id);
		mshowPcardDao.updateHaveDataById(id, entity, "修改名片:[%s]的过期时间:[%s]失败"
				+ "不在存这个名片", newExpireDate.getTime());
		mshowUserService.setPcardExpireDate(pcard.getOwnerId(), newExpireDate);
	}

	@Override
	public void markBrowseAction(MshowPcardDbto pcardDbto) {
		mshowPcardStatisticsDao.updateAtomAddByPcard(pcardDbto.getId(), 
				MshowPcardStatisticsDbto.createAtomByInteract(SubjectInteractType.browse, false));
	}

	@Override
	@Transactional
	public MshowPcardStyleDbto addPcardStyle(MshowPcardStyleDbto style) {
		mshowPcardStyleDao.insert(style);
		style = mshowPcardStyleDao.selectHaveDataById(style.getId(), Status.BadReq.noData, "存储名片样式失败");
		//计算风格
		MshowPcardStyleDbto styleUpdate = countStyle(style);
		
		mshowPcardStyleDao.updateHaveDataById(style.getId(), styleUpdate, "修改名片样式:[%s]出错", style.getId());
		return mshowPcardStyleDao.selectHaveDataById(style.getId(), Status.BadReq.noData, "存储名片样式失败");
	}
	

	private MshowPcardStyleDbto countStyle(MshowPcardStyleDbto style) {
		// Re-uploads a storage path as a jpg, after expanding it to a full server-home URL.
		Function<String, String> ossResave = (res) -> {
			return ossHelper.uploadRes(ossHelper.assemServerHome(res), "jpg");
		};
		MshowPcardStyleDbto styleUpdate = new MshowPcardStyleDbto();
		
		//原始资源
		String originalPhoto = style.getOriginalPhoto();
		boolean isExist = HttpResStatusUtil.isExist(originalPhoto);
		// An unreachable original photo fails as illParam before anything is uploaded.
		AssertUtil.assertNoBadReq(isExist, Status.BadReq.illParam, "资源不存在:[%s]", originalPhoto);
		String ossPath = ossResave.apply(ossHelper.uploadRes(originalPhoto));
		
		//垫底图片
		String bottomPhoto = OssPicUtil.downShadeBlur(ossPath, style.getMaxWitdh(), style.getRealPercent(), 
				style.getShadePercent(), style.getShadeFine(), ossResave);
		// Expanded to a full URL before the average colour is read from it, and stored in that
		// form.
		bottomPhoto = ossHelper.assemServerHome(bottomPhoto);
		styleUpdate.setBottomPhoto(bottomPhoto);
		
		//主要颜色
		String average = OssPicUtil.tryToAverageColer(bottomPhoto);
		styleUpdate.setBottomAverageColor(average);
		
		return styleUpdate;
	}

	@Override
	public void delPcardField(int pcardId, String[] removeFields) {
		//校验传进来的属性不为空
		AssertUtil.assertMethodRequire(removeFields, "removeFields");
		AssertUtil.assertSupport(removeFields.length > 0, "removeFields的长度要大于0");
		mshowPcardDao.updateMoreAttrNullById(pcardId, removeFields);
	}

	@Override
	public MshowPcardStyleDbto queryPcardStyle(int styleId) {
		return mshowPcardStyleDao.selectById(styleId);
	}

	@Override
	public List<PcardSendReceiveStatusDbto> queryReceiveRecord(Integer receiveUserId, Set<ReceiveStatusType> statuses) {
		return pcardSendReceiveStatusDao.selectReceiveRecordByFilter(receiveUserId, statuses);
	}

	@Override
	public List<PcardSendReceiveStatusDbto> querySendRecord(Integer senderUserId, Set<ReceiveStatusType> statuses,
			Boolean forget) {
		return pcardSendReceiveStatusDao.selectSendRecordByFilter(senderUserId, statuses, forget);
	}

	@Override
	public PcardSendReceiveStatusDbto switchReceiveRecordStatus(int receiveUserId, int recordId, ReceiveStatusType status) {
		AssertUtil.assertMethodRequire(status, "status");
		PcardSendReceiveStatusDbto record = pcardSendReceiveStatusDao.selectHaveDataById(recordId,
				"找不到名片收发记录:[%s]");
		AssertUtil.assertPermission(receiveUserId == record.getReceiveUserId(), Status.Permission.noOwner, "记录:[%s]与你:[%s]无关", recordId, receiveUserId);
		
		ReceiveStatusType newStatus = record.getStatus()
				.valiNext(status, Status.BadReq.statusSwitch, "收发记录状态不能从:[%s]变为:[%s]", record.getStatus(), status);
		pcardSendReceiveStatusDao.updateStatusById(recordId, newStatus);
		return pcardSendReceiveStatusDao.selectHaveDataById(recordId, "修改收发记录:[%s]的状态时出错");
	}

	@Override
	public PcardSendReceiveStatusDbto switchReceiveRecordForget(int senderUserId, int recordId) {
		PcardSendReceiveStatusDbto record = pcardSendReceiveStatusDao.selectHaveDataById(recordId,
				"找不到名片收发记录:[%s]");
		AssertUtil.assertPermission(senderUserId == record.getSenderUserId(), 
				Status.Permission.noOwner, "记录:[%s]与你:[%s]无关", recordId, senderUserId);
		pcardSendReceiveStatusDao.updateForgetById(recordId);
		return pcardSendReceiveStatusDao.selectHaveDataById(recordId, "修改收发记录:[%s]的忘记时出错");
	}

	@Override
	public PcardSendReceiveStatusDbto getSendRecdiveRecord(int recordId) {
		return pcardSendReceiveStatusDao.selectHaveDataById(recordId, "不存在收发记录:[%s]");
	}

	@Override
	public MshowPcardDbto getPcardSureUrlThisBucket(int pcardId) {
		MshowPcardDbto pcard = getPcard(pcardId);
		String headUrl = pcard.getHeadUrl();
		if(headUrl != null) {
			String newHeadUrl = tryGetThisOssBucketUrl(headUrl);
			if(!headUrl.equals(newHeadUrl) && newHeadUrl != null) {
				MshowPcardDbto newPcard = new MshowPcardDbto();
				newPcard.setHeadUrl(newHeadUrl);
				this.setPcard(pcardId, newPcard);
				return getPcard(pcardId);
			}
		} else {
			// A card with no head URL is only logged as an event; the card is still returned.
			Event5WBuilder event = Event5WBuilder.event(2, "pcardHaveNotHeadUrl")
					.who("名片:[%s(%s)]", pcard.getName(), pcardId)
					.what("没有头像")
					.when("需要确认url在当前bucket");
			logger.info(event);
		}
		return pcard;
	}

	@Override
	public PcardAttentScoreDbto addAttentScore(PcardAttentScoreDbto score) {
		AssertUtil.assertMethodRequire(score, "score");
		// Inserts the score and returns the result looked up by its generated id.
		return pcardAttentScoreDao.insertSuccessThenResult(score, DbtoIntEntity::getId);
	}

	@Override
	public PcardAttentScoreDbto setAttentScore(int scoreId, PcardAttentScoreDbto score) {
		AssertUtil.assertMethodRequire(score, "score");
		// The score object is passed in the error arguments, so a failed update message shows its
		// contents.
		return pcardAttentScoreDao.updateSuccessThenResult(scoreId, score, "名片评分数据id:[%s]不存在不不能修改%s", score);
	}

	@Override
	public void delAttentScore(int scoreId) {
		pcardAttentScoreDao.deleteHaveDataById(scoreId,"删除名片打分数据id:[%s]不存在", scoreId);
	}

}
