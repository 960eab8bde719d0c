/*
 * The mshow users (created from the PaaS user on first use) and their visit overview.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.model.dbto.site.MshowUserDbto;
import com.braletor.mshow.model.dto.UserVisitedOverviewDto;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface MshowUserService {

	public MshowUserDbto getUser(int userId);

	public List<MshowUserDbto> queryByUserIds(Set<Integer> userIds);

	public UserVisitedOverviewDto queryUserVisitedOverview(int userId);

	public void setPcardExpireDate(int ownerId, Date newExpireDate);

}
