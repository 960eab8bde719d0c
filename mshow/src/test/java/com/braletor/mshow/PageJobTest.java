/*
 * Tests read-only page configuration: page data chosen by position and scope, custom function
 * links, and the latest liability declaration for each use. Each test starts from rows seeded with
 * SQL, and the assertions show which row wins when several match.
 */
package com.braletor.mshow;

import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.BusyException;
import com.braletor.mshow.model.type.FunctionType;
import com.braletor.mshow.model.type.LiabilityDeclareUseType;
import com.braletor.mshow.model.type.PagePostionType;
import com.braletor.mshow.service.PageService;
import com.braletor.mshow.service.PagepwvvService;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** No call of the program creates page rows: they are seeded as a site's configuration. */
class PageJobTest extends ServiceTestBase {

	@Autowired
	private PageService pageService;
	@Autowired
	private PagepwvvService pagepwvvService;

	@BeforeEach
	void seed() {
		clearSite("t_page_pwvv", "t_custom_function", "t_help_liability_declare");
		// Position index has scope a at weights 1 and 5 and scope b at weight 9; pcard has one
		// row.
		site.update("insert into t_page_pwvv (f_postion, f_scope, f_weight, f_content) values"
				+ " ('index','a',1,'a1'), ('index','a',5,'a5'), ('index','b',9,'b9'), ('pcard','a',1,'p1')");
		site.update("insert into t_custom_function (f_key, f_title, f_url) values ('staffOfflineOrder','offline','/o')");
		site.update("insert into t_help_liability_declare (f_use_type, f_version, f_content) values"
				+ " ('pcard',1,'v1'), ('pcard',3,'v3'), ('pcard',2,'v2'), ('publish',7,'x')");
	}

	@Test
	void pageDataByPositionAndScope() {
		// Within scope a the higher weight wins, giving a5.
		assertEquals("a5", pageService.getPwvvByPostion(PagePostionType.index, "a").getContent());
		// A null scope picks across all scopes, so weight 9 gives b9.
		assertEquals("b9", pageService.getPwvvByPostion(PagePostionType.index, null).getContent());
		assertEquals(4, pageService.getPwvvPostionList().size());
		assertEquals("p1", pagepwvvService.getByPostion(PagePostionType.pcard).getContent());
		assertEquals(PagePostionType.index, pagepwvvService.getByPostion(PagePostionType.index).getPostion());
		// a position or scope the site did not configure, a missing position
		assertThrows(BusyException.class, () -> pageService.getPwvvByPostion(PagePostionType.mall, null));
		assertThrows(BusyException.class, () -> pageService.getPwvvByPostion(PagePostionType.pcard, "b"));
		assertThrows(BusyException.class, () -> pagepwvvService.getByPostion(PagePostionType.mall));
		// A null position is a bad request, while an unconfigured position is reported as Busy.
		assertThrows(BadReqException.class, () -> pageService.getPwvvByPostion(null, "a"));
	}

	@Test
	void functionsAndLatestLiabilityDeclare() {
		assertEquals(1, pageService.getCustomFunctionList().size());
		assertEquals("/o", pageService.getCustomFunction(FunctionType.staffOfflineOrder).getUrl());
		// Version 3 wins even though it was inserted between versions 1 and 2, so the choice
		// follows the version number, not the insertion order.
		assertEquals("v3", pageService.getLastLiabilityDeclare(LiabilityDeclareUseType.pcard).getContent());
		assertEquals("x", pageService.getLastLiabilityDeclare(LiabilityDeclareUseType.publish).getContent());

		clearSite("t_custom_function", "t_help_liability_declare");
		// After the clear, a missing function is a bad request but a missing declaration is Busy.
		assertThrows(BadReqException.class, () -> pageService.getCustomFunction(FunctionType.staffOfflineOrder));
		assertThrows(BusyException.class, () -> pageService.getLastLiabilityDeclare(LiabilityDeclareUseType.pcard));
	}
}
