package com.braletor.mshow.model.dbto.able;

/** Something that names one album. */
public interface HaveAlbum {
	Integer showAlbumId();
}
