/*
 * The site's mini-program share-frame templates and the share picture of a person card.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.model.dbto.paas.SiteMappShareFrameTemplateDbto;

import java.util.List;

public interface GuideShareService {

	public String sharePcardPhotoForMappFrame(int pcardId);

	public List<SiteMappShareFrameTemplateDbto> listMappFrameTemplate();

	public SiteMappShareFrameTemplateDbto addMappFrameTemplate(SiteMappShareFrameTemplateDbto template);

	public SiteMappShareFrameTemplateDbto setMappFrameTemplate(int templateId, SiteMappShareFrameTemplateDbto template);

	public SiteMappShareFrameTemplateDbto getMappFrameTemplate(int templateId);

}
