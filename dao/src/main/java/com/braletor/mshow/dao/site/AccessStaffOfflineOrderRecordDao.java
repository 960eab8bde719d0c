/*
 * Records of the offline orders staff members placed for users.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.AccessStaffOfflineOrderRecordDbto;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface AccessStaffOfflineOrderRecordDao extends IntSiteDefaultBaseDao<AccessStaffOfflineOrderRecordDbto> {

	/** The records of the given staff members (null: of every staff member), newest first. */
	default List<AccessStaffOfflineOrderRecordDbto> selectByFilter(Set<Integer> staffIds) {
		if (staffIds != null && staffIds.isEmpty()) {
			return new ArrayList<>();
		}
		return selectByMap(MapParams.build().addInFieldIfAbsent("f_staff_id", staffIds).descBy("f_id"));
	}
}
