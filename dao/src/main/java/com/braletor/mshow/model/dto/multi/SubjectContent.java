package com.braletor.mshow.model.dto.multi;

import com.braletor.mshow.model.type.SubjectType;

import lombok.Getter;
import lombok.Setter;

/** A reference to a subject inside a multi content. */
@Getter
@Setter
public class SubjectContent {
	private SubjectType subjectType;
	private Integer subjectId;

	public SubjectContent copy() {
		SubjectContent copy = new SubjectContent();
		copy.setSubjectType(subjectType);
		copy.setSubjectId(subjectId);
		return copy;
	}
}
