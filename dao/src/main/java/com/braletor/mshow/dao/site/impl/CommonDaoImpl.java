/*
 * Keeps one record per code and formatted date: for the code productOrder a product order row, for
 * wxpayOrder a WeChat pay order row, whose order number is the date. insertUniqueRecord first tries
 * the insert statement and, if the key for that date and code already exists, runs the update
 * statement on the same parameters instead. It returns the id of the record either statement
 * reached. The namespace is the
 * generic DbtoIntEntity class name, so both statement ids sit under that shared namespace.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.date.DateStringFormatInc;
import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.CommonDao;
import com.braletor.mshow.model.type.UniqueRecordType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Component;

@Component
public class CommonDaoImpl extends IntSiteDefaultBaseDaoImpl<DbtoIntEntity> implements CommonDao {

   private Logger logger = LogManager.getLogger(CommonDaoImpl.class);

   @Override
   protected String getNamespace() {
      return DbtoIntEntity.class.getName();
   }

   @Override
   public int insertUniqueRecord(UniqueRecordType type, DateStringFormatInc dateInc) {
      // The date key is the current time rendered by the caller's formatter, so the formatter's
      // granularity decides how often a new row starts.
      String date = dateInc.getDateString(new Date());
      Map<String, Object> param = new HashMap<String, Object>();
      param.put("basedate", date);
      // The type's string form is the code half of the key.
      param.put("code", type.toString());
      int num = 0;
      try {
         // The insert is tried first, so the first call for a given date and code creates the row;
         // later calls land in the catch.
         num = sqlSession.insert(getNamespace() + ".insertUniqueRecord", param);
      } catch (DuplicateKeyException e) {
         // the record for this date and code already exists, so update it instead
         logger.debug("update unique");
         logger.debug("DuplicateKeyException The number is exceeding int max.", e);
         num = sqlSession.update(getNamespace() + ".updateUniqueRecord", param);
      }
      // The count logged is from the insert on first use, or from the update afterwards; both
      // statements leave the record's id under "id".
      logger.debug("updateUniqueRecord:" + num);
      return ((Number) param.get("id")).intValue();
   }

}
