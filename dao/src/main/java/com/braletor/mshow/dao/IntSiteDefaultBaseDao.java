/*
 * Narrows the base DAO contract to Integer keys and int-keyed entities.
 */
package com.braletor.mshow.dao;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;

public interface IntSiteDefaultBaseDao<T extends DbtoIntEntity> extends DefaultBaseDao<Integer, T> {
	

}
