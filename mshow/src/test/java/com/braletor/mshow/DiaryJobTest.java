package com.braletor.mshow;

import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.mshow.model.dbto.site.SubjectDiaryDbto;
import com.braletor.mshow.service.SubjectDiaryService;

import java.util.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Checks SubjectDiaryService on diaries: edits, the contacts list order, batch copying of other
 * authors' diaries and deletion. Copies keep the first author and the multi-content.
 */
class DiaryJobTest extends ServiceTestBase {

	/**
	 * Multi-content holding a single text block.
	 */
	static final String DAY = "[{\"type\":\"text\",\"text\":\"day\"}]";
	@Autowired SubjectDiaryService diaries;

	@BeforeEach
	void clear() {
		clearSite("t_subject_diary");
	}

	SubjectDiaryDbto diary(int author, String title) {
		SubjectDiaryDbto d = new SubjectDiaryDbto();
		d.setAuthorId(author);
		d.setTitle(title);
		d.setMutliContent(DAY);
		return diaries.addDiary(d);
	}

	@Test
	void diariesAddSetListCopyDelete() {
		int a = diary(1001, "A").getId(), b = diary(1001, "B").getId(), own = diary(1002, "C").getId();
		SubjectDiaryDbto title = new SubjectDiaryDbto();
		title.setTitle("A2");
		diaries.setDiary(a, title);
		assertEquals("A2", diaries.getDiary(a).getTitle());
		// Editing an unknown id is refused.
		assertThrows(BadReqException.class, () -> diaries.setDiary(999, title));
		// 1001's list shows only its own diaries, newest first.
		assertEquals(Arrays.asList(b, a), Arrays.asList(diaries.getContactsDiaryList(1001).get(0).getId(), diaries.getContactsDiaryList(1001).get(1).getId()));

		// copies of others' diaries (own ones skipped) keep the first author; an unknown id copies nothing
		assertThrows(BadReqException.class, () -> diaries.copyOtherDiarys(1002, new int[] {a, 999}));
		diaries.copyOtherDiarys(1002, new int[] {a, a, own});
		List<SubjectDiaryDbto> list = diaries.getContactsDiaryList(1002);
		assertEquals(2, list.size());
		// The newest entry is the copy of a, which carries the edited title.
		assertEquals(Arrays.asList("A2", 1001), Arrays.asList(list.get(0).getTitle(), list.get(0).getOriginalAuthorId()));
		// The multi-content is copied unchanged.
		assertEquals(DAY, list.get(0).getMutliContent());

		diaries.delDiary(b);
		assertThrows(BadReqException.class, () -> diaries.getDiary(b));
		assertThrows(BadReqException.class, () -> diaries.delDiary(b));
		// The deleted diary is left out of an id lookup.
		assertEquals(1, diaries.queryDiaryByIds(new HashSet<>(Arrays.asList(a, b))).size());
	}
}
