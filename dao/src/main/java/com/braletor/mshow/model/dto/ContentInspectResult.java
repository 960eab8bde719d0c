package com.braletor.mshow.model.dto;

import com.braletor.mshow.model.type.InspectStatusType;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/** Outcome of judging content: the status, why, and whether it concerns the cached edit (else the public content). */
@Getter
@Setter
@NoArgsConstructor
public class ContentInspectResult {
	private Boolean inspectCache;
	private InspectStatusType inspectStatus;
	private String inspectDesc;

	public ContentInspectResult(boolean inspectCache, InspectStatusType inspectStatus, String inspectDesc) {
		this.inspectCache = inspectCache;
		this.inspectStatus = inspectStatus;
		this.inspectDesc = inspectDesc;
	}
}
