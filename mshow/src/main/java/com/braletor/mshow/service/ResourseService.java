/*
 * The users' material resources (photos, videos ...) that other content points at by id.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.model.dbto.site.ResourseDbto;
import com.braletor.mshow.model.type.ResourseType;

import java.util.List;
import java.util.Set;

public interface ResourseService {

	public ResourseDbto getResourse(int resourseId);

	public ResourseDbto addResourse(ResourseDbto resourse);

	public List<ResourseDbto> getListByOwner(int ownerId, Set<ResourseType> types);

	/** Marks the resource as ignored (no longer in use) without deleting it. */
	public void ignoreResourse(int resourseId);

}
