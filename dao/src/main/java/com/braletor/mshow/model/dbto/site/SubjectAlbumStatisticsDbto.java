package com.braletor.mshow.model.dbto.site;

import com.braletor.mshow.model.type.SubjectInteractType;

import lombok.Getter;
import lombok.Setter;

/**
 * Counters of one album (one row per albumId).
 */
@Getter
@Setter
public class SubjectAlbumStatisticsDbto extends SubjectCounterDbto {
	private static final long serialVersionUID = 1L;

	private Integer albumId;
	private String title;
	private Integer commentNumber;
	private Integer photoNumber;

	/** The albumId, under the name the creating DAO uses. */
	public Integer getSubjectAlbumId() {
		return albumId;
	}

	public void setSubjectAlbumId(Integer albumId) {
		this.albumId = albumId;
	}

	/** An increment of +1 (-1 when cancel) in the counter the interaction moves. */
	public static SubjectAlbumStatisticsDbto createAtomByInteract(SubjectInteractType type, boolean cancel) {
		return atom(new SubjectAlbumStatisticsDbto(), type, cancel);
	}
}
