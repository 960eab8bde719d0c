/*
 * Person cards: the card itself, its statistics and collects, its styles, the send/receive records
 * between users and the attention scores that rank cards.
 */
package com.braletor.mshow.service;

import com.braletor.framework.util.page.Section;
import com.braletor.mshow.model.dbto.site.MshowPcardDbto;
import com.braletor.mshow.model.dbto.site.MshowPcardStatisticsDbto;
import com.braletor.mshow.model.dbto.site.MshowPcardStyleDbto;
import com.braletor.mshow.model.dbto.site.PcardAttentScoreDbto;
import com.braletor.mshow.model.dbto.site.PcardSendReceiveStatusDbto;
import com.braletor.mshow.model.dbto.site.PcardUserInteractDbto;
import com.braletor.mshow.model.type.PcardAttentType;
import com.braletor.mshow.model.type.ReceiveStatusType;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Extending CollHelperService provides showIdSet, which the default queryByPcards below relies on.
 */
public interface MshowPcardService extends CollHelperService {

	public MshowPcardDbto getPcard(int pcardId);

	/**
	 * Returns nothing, so a caller needing the stored card must call getPcard again.
	 */
	public void setPcard(int pcardId, MshowPcardDbto pcard);

	/**
	 * Fields to remove are named by string.
	 */
	public void delPcardField(int pcardId, String[] removeFields);

	/**
	 * Creates a basic card for the owner with the given expiry.
	 */
	public MshowPcardDbto addPcardBasic(int ownerId, Date expireDate);

	/** The user's card, null when a known user has none. */
	public MshowPcardDbto queryUserPcard(Integer userId);

	public void setPcardExpireDate(int pcardId, Date newExpireDate);

	public MshowPcardDbto getPcardSureUrlThisBucket(int pcardId);

	public void copyOtherPcardMulti(int userId, int targetPcardId, int sourcePcardId);

	public List<MshowPcardDbto> queryByPhones(Set<String> phones);

	public List<MshowPcardDbto> queryByOwners(Set<Integer> ownerIds);

	public List<MshowPcardDbto> queryByPcards(Set<Integer> pcardIds);

	/**
	 * Reduces the scores to their distinct pcard ids first, so two scores on card 7 query card 7
	 * once, then delegates to the Set overload.
	 */
	default public List<MshowPcardDbto> queryByPcards(Collection<PcardAttentScoreDbto> scores) {
		return queryByPcards(showIdSet(scores, PcardAttentScoreDbto::getPcardId));
	}

	public MshowPcardStatisticsDbto getPcardStatistics(int pcardId);

	public List<MshowPcardStatisticsDbto> queryStatisticsByPcards(Set<Integer> pcardIds);

	/**
	 * Takes the card object rather than an id.
	 */
	public void markBrowseAction(MshowPcardDbto pcard);

	/**
	 * Returns an int, as does collectCancelPcard.
	 */
	public int collectPcard(int userId, int pcardId);

	public int collectCancelPcard(int userId, int pcardId);

	public List<PcardUserInteractDbto> getPcardRelation(int userId, int pcardId);

	public List<PcardUserInteractDbto> listLastCollectRelation(int userId);

	/**
	 * Uses a Section for paging.
	 */
	public List<MshowPcardDbto> listCollectSpellOrder(int userId, Section section);

	public MshowPcardStyleDbto addPcardStyle(MshowPcardStyleDbto style);

	/**
	 * The getter for a style by id; queryPcardStyle below is its null-returning counterpart.
	 */
	public MshowPcardStyleDbto getPcardStyle(int styleId);

	/** Null when the style does not exist. */
	public MshowPcardStyleDbto queryPcardStyle(int styleId);

	public List<MshowPcardStyleDbto> getAllPcardStyle();

	public MshowPcardStyleDbto getDefaultPcardStyle();

	/**
	 * A user can send only their own card.
	 */
	public PcardSendReceiveStatusDbto sendSelfPcardToUser(int senderUserId, int receiveUserId);

	/**
	 * Only the receiving user changes a record's status.
	 */
	public PcardSendReceiveStatusDbto switchReceiveRecordStatus(int receiveUserId, int recordId, ReceiveStatusType status);

	/**
	 * The sender marks a record as forgotten.
	 */
	public PcardSendReceiveStatusDbto switchReceiveRecordForget(int senderUserId, int recordId);

	public PcardSendReceiveStatusDbto getSendRecdiveRecord(int recordId);

	/**
	 * receiveUserId is an Integer, so it may be null, and results are limited to the given
	 * statuses.
	 */
	public List<PcardSendReceiveStatusDbto> queryReceiveRecord(Integer receiveUserId, Set<ReceiveStatusType> statuses);

	/**
	 * The forget flag is a Boolean, so it may also be null.
	 */
	public List<PcardSendReceiveStatusDbto> querySendRecord(Integer senderUserId, Set<ReceiveStatusType> statuses, Boolean forget);

	public PcardAttentScoreDbto addAttentScore(PcardAttentScoreDbto score);

	public PcardAttentScoreDbto setAttentScore(int scoreId, PcardAttentScoreDbto score);

	public void delAttentScore(int scoreId);

	/**
	 * Lists cards ranked by the given attention type, one Section at a time.
	 */
	public List<MshowPcardDbto> listPcardByAttentScore(PcardAttentType attent, Section section);

}
