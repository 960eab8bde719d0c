/*
 * Inserts a card and its statistics row together in one Spring transaction. The card goes in
 * first, then a statistics row with a card count of one is created that points at the card's id
 * and its owner.
 * The returned number adds up both inserts' row counts.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.MshowPcardDao;
import com.braletor.mshow.dao.site.MshowPcardStatisticsDao;
import com.braletor.mshow.model.dbto.site.MshowPcardDbto;
import com.braletor.mshow.model.dbto.site.MshowPcardStatisticsDbto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * mshow名片信息表dao接口实现类
 *  */
@Component
public class MshowPcardDaoImpl extends IntSiteDefaultBaseDaoImpl<MshowPcardDbto> implements MshowPcardDao {

	/**
	 * Used only by insert to write the companion statistics row.
	 */
	@Autowired
	private MshowPcardStatisticsDao mshowPcardStatisticsDao;

	@Override
	protected String getNamespace() {
		return MshowPcardDbto.class.getName();
	}

	/**
	 * With the transaction, a failure in the statistics insert also rolls back the card insert, as
	 * long as the call goes through the Spring proxy.
	 */
	@Transactional
	public int insert(MshowPcardDbto dbtoAfterHandle) {
		createMapData(dbtoAfterHandle);
		int num = super.insert(dbtoAfterHandle);
		MshowPcardStatisticsDbto dbtoCount = new MshowPcardStatisticsDbto();
		dbtoCount.setPcardNum(1);
		// The id is read from the same object after super.insert, so it must already be set on the
		// card by then.
		dbtoCount.setPcardId(dbtoAfterHandle.getId());
		dbtoCount.setOwnerId(dbtoAfterHandle.getOwnerId());
		// With one row written by each insert, the result is 1 + 1 = 2.
		num += mshowPcardStatisticsDao.insert(dbtoCount);
		return num;
	}


	private void createMapData(MshowPcardDbto dbtoAfterHandle) {
	}

	/** 置空更新 **/
	@Override
	public void updateAttrNullById(int id, String... attrs) {
		super.updateAttrNullById(id, attrs);
	}
}
