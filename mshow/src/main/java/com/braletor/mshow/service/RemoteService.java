/*
 * Declares the operation that sends site user-action tracking data to the message queue.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.model.dto.MshowUserActionMto;

public interface RemoteService {

	/**
	 * 站点数据埋点,mshow-消息队列
	 * 
	 * @param tdtUserAction
	 */
	void sendActionToTdt(MshowUserActionMto tdtUserAction);

}
