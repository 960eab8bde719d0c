/*
 * Records one user's interaction with one subject, keyed by actor, subject type, subject id and
 * interact type. The static factories build the common direct case for a special, album, goods,
 * activity or album photo, leaving both related fields null; the full constructor is used when a
 * second subject must be named. valiInsert checks the required columns before insertion, and the
 * IsOneSubject methods expose the subject's type and id.
 */
package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoLongEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.dbto.able.IsOneSubject;
import com.braletor.mshow.model.type.SubjectInteractType;
import com.braletor.mshow.model.type.SubjectType;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One interaction of a user with a subject. For copies, relatedSubjectId/relatedSubjectAuthorId name the
 * other side (the copy for copyFrom, the source for copyAs).
 */
@Getter
@Setter
@NoArgsConstructor
public class SubjectUserInteractDbto extends DbtoLongEntity implements IsOneSubject {
	private static final long serialVersionUID = 1L;

	private Integer actionUserId;
	private Integer subjectId;
	private Integer subjectAuthorId;
	private SubjectType subjectType;
	private SubjectInteractType interactType;
	private Integer relatedSubjectId;
	private Integer relatedSubjectAuthorId;

	/**
	 * Arguments go one to one into the fields; pass null for relatedSubjectId and
	 * relatedSubjectAuthorId unless the interaction links a second subject.
	 */
	public SubjectUserInteractDbto(Integer actionUserId, Integer subjectId, Integer subjectAuthorId, SubjectType subjectType,
			SubjectInteractType interactType, Integer relatedSubjectId, Integer relatedSubjectAuthorId) {
		this.actionUserId = actionUserId;
		this.subjectId = subjectId;
		this.subjectAuthorId = subjectAuthorId;
		this.subjectType = subjectType;
		this.interactType = interactType;
		this.relatedSubjectId = relatedSubjectId;
		this.relatedSubjectAuthorId = relatedSubjectAuthorId;
	}

	/**
	 * The user and subject ids are int here, so a null Integer passed in fails by unboxing at the
	 * call, before valiInsert runs; authorId stays boxed and may be null.
	 */
	public static SubjectUserInteractDbto interactSpecial(int userId, int specialId, Integer authorId, SubjectInteractType type) {
		return new SubjectUserInteractDbto(userId, specialId, authorId, SubjectType.special, type, null, null);
	}

	public static SubjectUserInteractDbto interactAlbum(int userId, int albumId, Integer authorId, SubjectInteractType type) {
		return new SubjectUserInteractDbto(userId, albumId, authorId, SubjectType.album, type, null, null);
	}

	public static SubjectUserInteractDbto interactGoods(int userId, int goodsId, Integer authorId, SubjectInteractType type) {
		return new SubjectUserInteractDbto(userId, goodsId, authorId, SubjectType.goods, type, null, null);
	}

	public static SubjectUserInteractDbto interactActivity(int userId, int activityId, Integer authorId, SubjectInteractType type) {
		return new SubjectUserInteractDbto(userId, activityId, authorId, SubjectType.activity, type, null, null);
	}

	/**
	 * The id is the album photo's own id under SubjectType.photo, not the id of its album.
	 */
	public static SubjectUserInteractDbto interactAlbumPhoto(int userId, int photoId, Integer authorId, SubjectInteractType type) {
		return new SubjectUserInteractDbto(userId, photoId, authorId, SubjectType.photo, type, null, null);
	}

	/**
	 * Only these four columns are required; subjectAuthorId and both related fields may be null on
	 * insert.
	 */
	public void valiInsert() {
		AssertUtil.assertMethodRequire(actionUserId, "actionUserId");
		AssertUtil.assertMethodRequire(subjectId, "subjectId");
		AssertUtil.assertMethodRequire(subjectType, "subjectType");
		AssertUtil.assertMethodRequire(interactType, "interactType");
	}

	@Override
	public SubjectType showSubectType() {
		return subjectType;
	}

	@Override
	public Integer showSubjectId() {
		return subjectId;
	}
}
