package com.braletor.mshow.model.type;

/** The numbered subject kinds of the overview rows; each maps onto the SubjectType stored. */
public enum IntSubjectType {
	PHOTO_COLLECTION(1, SubjectType.album), GOODS(2, SubjectType.goods), SPECIAL(3, SubjectType.special);

	private final int code;
	private final SubjectType subjectType;

	IntSubjectType(int code, SubjectType subjectType) {
		this.code = code;
		this.subjectType = subjectType;
	}

	public int getCode() {
		return code;
	}

	public SubjectType toSubjectType() {
		return subjectType;
	}
}
