/*
 * Tests the overview index that mirrors each subject's id, author, title, cover and deleted flag
 * in t_subject_overview. A special and a goods item are created through their services, then the
 * test checks syncing, batch lookup, and how a missing subject differs from a deleted one.
 */
package com.braletor.mshow;

import static com.braletor.mshow.model.type.SubjectType.*;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.standard.UnsupportedException;
import com.braletor.framework.core.status.Status;
import com.braletor.mshow.model.dbto.site.*;
import com.braletor.mshow.model.dto.transfer.SubjectKeyDto;
import com.braletor.mshow.service.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class OverviewJobTest extends ServiceTestBase {

	@Autowired SubjectOverviewService overviews;
	@Autowired SubjectSpecialService specials;
	@Autowired SubjectGoodsService goodsService;

	@BeforeEach
	void clear() {
		clearSite("t_subject_special", "t_subject_special_statistics", "t_subject_goods", "t_subject_goods_statistics",
				"t_subject_overview");
	}

	@Test
	void overviewsSyncQueryMarkDeleted() {
		SubjectSpecialDbto s = new SubjectSpecialDbto();
		s.setAuthorId(1001);
		s.setTitle("S");
		int sId = specials.addSpecial(s).getId();
		SubjectGoodsDbto g = new SubjectGoodsDbto();
		g.setAuthorId(1001);
		g.setGoodsTitleName("G");
		g.setGoodsCover("file:/g.png");
		g.setPrice(1);
		int gId = goodsService.addSubjectGoods(g).getId();

		// a subject without its overview row gets one on the first sync
		site.update("delete from t_subject_overview where f_subject_type='special'");
		s = specials.getSpecial(sId);
		s.setCover("file:/s.png");
		// The sync writes the overview from the DTO it is given, so a cover set only in memory
		// still reaches the new row.
		overviews.syncSubjectOverview(s);
		SubjectOverviewDbto o = overviews.getOverviewsBySubject(special, sId);
		assertEquals(asList(sId, 1001, "S", "file:/s.png", false),
				asList(o.getSubjectId(), o.getAuthorId(), o.getSubjectTitleName(), o.getSubjectCover(), o.getDelStatus()));

		// The album key uses sId, but no album exists, so only two overviews come back. They come
		// special first, though goods was asked for first.
		List<SubjectOverviewDbto> both = overviews.queryOverviewsBySubjects(asList(new SubjectKeyDto(goods, gId),
				new SubjectKeyDto(special, sId), new SubjectKeyDto(album, sId)));
		assertEquals(2, both.size());
		assertEquals(asList(special, goods), asList(both.get(0).getSubjectType(), both.get(1).getSubjectType()));

		// missing versus deleted
		assertEquals(Status.BadReq.noData, overviews.notFoundSubjectException(goods, 999).getStatus());
		// For a subject that exists and is not deleted, it throws UnsupportedException.
		assertThrows(UnsupportedException.class, () -> overviews.notFoundSubjectException(goods, gId));
		assertThrows(BadReqException.class, () -> overviews.markSubjectDelStatus(goods, 999));
		overviews.markSubjectDelStatus(goods, gId);
		// Once the goods item is marked deleted, the returned status becomes dataDeleted.
		assertEquals(Status.BadReq.dataDeleted, overviews.notFoundSubjectException(goods, gId).getStatus());
		assertThrows(BadReqException.class, () -> overviews.getOverviewsBySubject(album, sId));
	}
}
