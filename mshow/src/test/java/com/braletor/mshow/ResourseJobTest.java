/*
 * Checks the resource service against the site database. It empties t_resourse, stores three rows
 * for two owners through add, and reads one back by id. It then lists one owner's rows filtered by
 * a set of types and marks one row ignored. Unknown ids must give noData for both reading and
 * ignoring, and an add without a URL must be refused without leaving a fourth row behind.
 */
package com.braletor.mshow;

import static com.braletor.mshow.model.type.ResourseType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.mshow.model.dbto.site.ResourseDbto;
import com.braletor.mshow.model.type.ResourseType;
import com.braletor.mshow.service.ResourseService;

import java.util.Collections;
import java.util.EnumSet;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ResourseJobTest extends ServiceTestBase {

	@Autowired ResourseService resourses;

	/**
	 * Sets only owner, type and URL, and returns what addResourse returns, whose id the test then
	 * reads.
	 */
	ResourseDbto add(int owner, ResourseType type, String url) {
		ResourseDbto r = new ResourseDbto();
		r.setOwnerId(owner);
		r.setType(type);
		r.setResUrl(url);
		return resourses.addResourse(r);
	}

	@Test
	void addGetListAndIgnore() {
		clearSite("t_resourse");
		int p = add(1001, photo, "file:/a.jpg").getId();
		add(1001, video, "file:/b.mp4");
		add(1002, photo, "file:/c.jpg");
		assertEquals("file:/a.jpg", resourses.getResourse(p).getResUrl());
		assertEquals(2, resourses.getListByOwner(1001, EnumSet.allOf(ResourseType.class)).size());
		assertEquals("file:/b.mp4", resourses.getListByOwner(1001, EnumSet.of(video)).get(0).getResUrl());
		// An empty type set yields no rows rather than all of the owner's rows.
		assertTrue(resourses.getListByOwner(1001, Collections.emptySet()).isEmpty());
		resourses.ignoreResourse(p);
		assertTrue(resourses.getResourse(p).getIgnoreStatus());

		assertEquals(Status.BadReq.noData, assertThrows(BadReqException.class, () -> resourses.getResourse(99)).getStatus());
		assertEquals(Status.BadReq.noData, assertThrows(BadReqException.class, () -> resourses.ignoreResourse(99)).getStatus());
		assertThrows(BadReqException.class, () -> add(1001, photo, null));
		assertEquals(3, site.queryForObject("select count(*) from t_resourse", Integer.class));
	}
}
