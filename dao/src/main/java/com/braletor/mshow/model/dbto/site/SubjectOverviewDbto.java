package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.mshow.model.dbto.able.IsOneSubject;
import com.braletor.mshow.model.type.IntSubjectType;
import com.braletor.mshow.model.type.SubjectType;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/** What a subject shows in shared lists, one row per (subjectType, subjectId); delStatus marks a deleted subject. */
@Getter
@Setter
public class SubjectOverviewDbto extends DbtoIntEntity implements IsOneSubject {
	private static final long serialVersionUID = 1L;

	private SubjectType subjectType;
	private Integer subjectId;
	private Integer authorId;
	private String authorUserAccount;
	private String authorNickname;
	private String authorPortrait;
	private String authorAppType;
	private String subjectTitleName;
	private String subjectDescription;
	private String subjectCover;
	private Integer browseNumber;
	private Integer recommendNumber;
	private Integer commentNumber;
	private Integer photoNumber;
	private Integer videoNumber;
	private Date createdTime;
	private Date modifyTime;
	private Boolean publishStatus;
	private Boolean delStatus;
	/** the card (author) whose activity count an increase moves, and that count */
	private Integer pcardId;
	private Integer subjectActivity;

	/** The numbered form used by the subject DAOs, stored as its SubjectType. */
	public void setSubjectType(IntSubjectType subjectType) {
		this.subjectType = subjectType == null ? null : subjectType.toSubjectType();
	}

	public void setSubjectType(SubjectType subjectType) {
		this.subjectType = subjectType;
	}

	@Override
	public SubjectType showSubectType() {
		return subjectType;
	}

	@Override
	public Integer showSubjectId() {
		return subjectId;
	}

	/** An overview of one subject, holding its type, id, author and shown title/description/cover. */
	static SubjectOverviewDbto of(SubjectType type, Integer subjectId, Integer authorId, String title,
			String description, String cover) {
		SubjectOverviewDbto overview = new SubjectOverviewDbto();
		overview.setSubjectType(type);
		overview.setSubjectId(subjectId);
		overview.setAuthorId(authorId);
		overview.setSubjectTitleName(title);
		overview.setSubjectDescription(description);
		overview.setSubjectCover(cover);
		return overview;
	}
}
