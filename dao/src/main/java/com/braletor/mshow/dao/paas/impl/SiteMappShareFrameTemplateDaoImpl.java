/*
 * Supplies the working SiteMappShareFrameTemplateDao as a Spring bean, so its default selectByType
 * and selectMainUseByType run on the base implementation.
 */
package com.braletor.mshow.dao.paas.impl;

import com.braletor.mshow.dao.impl.PaasDefaultBaseDaoImpl;
import com.braletor.mshow.dao.paas.SiteMappShareFrameTemplateDao;
import com.braletor.mshow.model.dbto.paas.SiteMappShareFrameTemplateDbto;

import org.springframework.stereotype.Component;

@Component
public class SiteMappShareFrameTemplateDaoImpl extends PaasDefaultBaseDaoImpl<SiteMappShareFrameTemplateDbto> implements SiteMappShareFrameTemplateDao {
    /**
     * The namespace is derived from SiteMappShareFrameTemplateDbto, the same class as the generic
     * argument.
     */
    @Override
    protected String getNamespace() {
        return this.getNamespace(SiteMappShareFrameTemplateDbto.class);
    }
}
