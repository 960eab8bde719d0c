/*
 * Adds nothing to the inherited base DAO except the statement namespace, which is the fully
 * qualified SubjectUserInteractDbto class name.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.LongSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.SubjectUserInteractDao;
import com.braletor.mshow.model.dbto.site.SubjectUserInteractDbto;

import org.springframework.stereotype.Component;

@Component
public class SubjectUserInteractDaoImpl extends LongSiteDefaultBaseDaoImpl<SubjectUserInteractDbto> implements SubjectUserInteractDao {

	@Override
	protected String getNamespace() {
		return SubjectUserInteractDbto.class.getName();
	}

}
