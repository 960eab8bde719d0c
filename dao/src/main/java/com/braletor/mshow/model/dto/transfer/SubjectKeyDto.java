/*
 * Value key for a subject. @EqualsAndHashCode over both fields makes it usable as a map key, as
 * SubjectMapper does, and the two IsOneSubject methods simply expose the fields.
 */
package com.braletor.mshow.model.dto.transfer;

import com.braletor.mshow.model.dbto.able.IsOneSubject;
import com.braletor.mshow.model.type.SubjectType;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/** The key of one subject: type and id. */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class SubjectKeyDto implements IsOneSubject {
	private SubjectType subjectType;
	private Integer subjectId;

	@Override
	public SubjectType showSubectType() {
		return subjectType;
	}

	@Override
	public Integer showSubjectId() {
		return subjectId;
	}
}
