package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.dto.multi.MultiFactory;

import lombok.Getter;
import lombok.Setter;

/** A diary of an author (originalAuthorId: the first author of a copied diary). */
@Getter
@Setter
public class SubjectDiaryDbto extends DbtoIntEntity {
	private static final long serialVersionUID = 1L;

	private Integer authorId;
	private Integer originalAuthorId;
	private String title;
	/** multi content (the name keeps the callers' spelling) */
	private String mutliContent;

	public void valiInsert() {
		AssertUtil.assertMethodRequire(authorId, "authorId");
		AssertUtil.assertMethodRequire(title, "title");
		MultiFactory.checkFormatIfPresent(mutliContent);
	}
}
