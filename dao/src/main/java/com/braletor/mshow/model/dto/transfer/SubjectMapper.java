package com.braletor.mshow.model.dto.transfer;

import com.braletor.mshow.model.type.SubjectType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Maps the keys of transferred subjects onto the keys of the subjects created from them. */
public class SubjectMapper {
	private final Map<SubjectKeyDto, SubjectKeyDto> mapper = new LinkedHashMap<>();

	public void putSubjectMapper(SubjectType oldType, Integer oldId, SubjectType newType, Integer newId) {
		mapper.put(new SubjectKeyDto(oldType, oldId), new SubjectKeyDto(newType, newId));
	}

	/** The new key of an old subject, null when it was not transferred. */
	public SubjectKeyDto getSubject(SubjectType oldType, Integer oldId) {
		return mapper.get(new SubjectKeyDto(oldType, oldId));
	}

	/** The new keys, in the order they were put. */
	public List<SubjectKeyDto> getSubjects() {
		return new ArrayList<>(mapper.values());
	}
}
