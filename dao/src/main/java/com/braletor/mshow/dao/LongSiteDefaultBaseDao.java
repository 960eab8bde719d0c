/*
 * Narrows the base DAO contract to Long keys and long-keyed entities.
 */
package com.braletor.mshow.dao;

import com.braletor.framework.model.dbto.style1.DbtoLongEntity;

public interface LongSiteDefaultBaseDao<T extends DbtoLongEntity> extends DefaultBaseDao<Long, T> {
	
	

}
