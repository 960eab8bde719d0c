/*
 * Adds nothing to the inherited base DAO except the statement namespace, which is the fully
 * qualified SubjectAlbumPhotoDbto class name.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.SubjectAlbumPhotoDao;
import com.braletor.mshow.model.dbto.site.SubjectAlbumPhotoDbto;

import org.springframework.stereotype.Component;

@Component
public class SubjectAlbumPhotoDaoImpl extends IntSiteDefaultBaseDaoImpl<SubjectAlbumPhotoDbto> implements SubjectAlbumPhotoDao {

	@Override
	protected String getNamespace() {
		return SubjectAlbumPhotoDbto.class.getName();
	}

}
