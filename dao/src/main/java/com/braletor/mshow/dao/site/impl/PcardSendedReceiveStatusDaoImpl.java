/*
 * Binds the send and receive status entity to the int-keyed site base DAO; the class name differs
 * from the interface and entity names, but the namespace comes from the entity class.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.PcardSendReceiveStatusDao;
import com.braletor.mshow.model.dbto.site.PcardSendReceiveStatusDbto;

import org.springframework.stereotype.Component;

/**
* 名片保存记录表dao接口实现类
* */
@Component
public class PcardSendedReceiveStatusDaoImpl extends IntSiteDefaultBaseDaoImpl<PcardSendReceiveStatusDbto>
      implements PcardSendReceiveStatusDao {

   @Override
   protected String getNamespace() {
      return PcardSendReceiveStatusDbto.class.getName();
   }
}
