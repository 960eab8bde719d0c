/*
 * Looks up one SiteDomainAliasDbto by its alias domain through the inherited selectOnlyOneByMap
 * query.
 */
package com.braletor.mshow.dao.paas;

import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.PaasDefaultBaseDao;
import com.braletor.mshow.model.dbto.paas.SiteDomainAliasDbto;

public interface SiteDomainAliasDao extends PaasDefaultBaseDao<SiteDomainAliasDbto> {

    default SiteDomainAliasDbto selectByAlias(String domain){
       // The only filter key is aliasDomain, so site or other columns play no part in the match.
       return selectOnlyOneByMap(MapParams.build("aliasDomain",domain));
    }
}
