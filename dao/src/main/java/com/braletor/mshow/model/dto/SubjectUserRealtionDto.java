package com.braletor.mshow.model.dto;

import com.braletor.mshow.model.type.SubjectInteractType;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** All interactions one user has with one subject. */
@Getter
@Setter
public class SubjectUserRealtionDto {
	private Integer userId;
	private Integer subjectId;
	private List<SubjectInteractType> relations;
}
