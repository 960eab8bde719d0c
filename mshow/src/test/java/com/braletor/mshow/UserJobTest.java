/*
 * Tests the user service against emptied site tables: looking up users by a set of ids, setting
 * the pcard expiry date, and summing visit statistics per author.
 */
package com.braletor.mshow;

import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqGetNoDataException;
import com.braletor.mshow.model.dbto.site.MshowUserDbto;
import com.braletor.mshow.model.dto.UserVisitedOverviewDto;
import com.braletor.mshow.service.MshowUserService;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class UserJobTest extends ServiceTestBase {

	@Autowired MshowUserService users;

	@Test
	void usersByIdsAndCardExpireDate() {
		clearSite("t_mshow_user");
		// These two calls are what give 1001 and 1002 local rows, so the query for three ids finds
		// only two.
		users.getUser(1001);
		users.getUser(1002);
		assertEquals(2, users.queryByUserIds(new HashSet<>(Arrays.asList(1001, 1002, 1003))).size());
		Date expire = new Date(1893456000000L);
		users.setPcardExpireDate(1001, expire);
		// Compared by getTime, so the check holds whatever Date subtype comes back from the store.
		assertEquals(expire.getTime(), users.getUser(1001).getPcardExpireDate().getTime());
		// 1003 is a PaaS user without a local row yet
		assertThrows(BadReqGetNoDataException.class, () -> users.setPcardExpireDate(1003, expire));
	}

	@Test
	void visitedOverviewFromTheStatisticsByAuthor() {
		clearSite("t_mshow_pcard_statistics", "t_subject_special_statistics", "t_subject_album_statistics",
				"t_subject_goods_statistics", "t_subject_activity_statistics");
		site.update("insert into t_mshow_pcard_statistics (f_owner_id, f_browse_number) values (1001, 7), (1002, 9)");
		site.update("insert into t_subject_special_statistics (f_author_id, f_browse_number) values (1001, 3), (1001, 2)");
		site.update("insert into t_subject_album_statistics (f_author_id, f_browse_number) values (1001, 4)");
		site.update("insert into t_subject_goods_statistics (f_author_id, f_browse_number) values (1001, 5)");
		site.update("insert into t_subject_activity_statistics (f_author_id, f_total_browse_num) values (1001, 6)");
		UserVisitedOverviewDto o = users.queryUserVisitedOverview(1001);
		// Each visitor number is the sum of the author's browse numbers and each visited time is
		// the author's row count. For example, specials give 3+2=5 over 2 rows, and the pcard
		// figures give 7 and 1, because 1002's 9 is excluded. Activity reads f_total_browse_num
		// instead.
		assertEquals(Arrays.asList(7, 1, 5, 2, 4, 1, 5, 1, 6, 1),
				Arrays.asList(o.getPcardVisitorNum(), o.getPcardVisitedTime(), o.getSpecialVisitorNum(),
						o.getSpecialVisitedTime(), o.getAlbumVisitorNum(), o.getAlbumVisitedTime(), o.getGoodsVisitorNum(),
						o.getGoodsVisitedTime(), o.getActivityVisitorNum(), o.getActivityVisitedTime()));
		// An author with no statistics rows gets 0.
		assertEquals(0, users.queryUserVisitedOverview(1003).getSpecialVisitorNum());
	}
}
