/*
 * MapParams with the keys the DAOs of this module filter on most (author, album, owner), so that
 * chained calls keep the DaoMapParams type.
 */
package com.braletor.mshow.dao.util;

import com.braletor.framework.util.params.MapParams;

public class DaoMapParams extends MapParams {

	private static final long serialVersionUID = 1L;

	public static DaoMapParams build() {
		return new DaoMapParams();
	}

	public static DaoMapParams buildAuthorId(int authorId) {
		return build().paramKey("authorId", authorId);
	}

	public static DaoMapParams buildAlbumId(int albumId) {
		return build().paramAlbumId(albumId);
	}

	public static DaoMapParams buildOwnerId(int ownerId) {
		return build().paramKey("ownerId", ownerId);
	}

	public DaoMapParams paramAlbumId(int albumId) {
		return paramKey("albumId", albumId);
	}

	private DaoMapParams paramKey(String javaKey, Object value) {
		param(javaKey, value);
		return this;
	}
}
