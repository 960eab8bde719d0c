/*
 * Declares a single operation that takes a web page URL and returns the content items recognized
 * from that site.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.model.dto.multi.WebCrawlerContent;

import java.util.List;

/**
 * 对可以抓取的网站进行信息识别
 *
 */
public interface WebCrawlerService
{
    List<WebCrawlerContent> getCrawlerContent(String crawlerWebUrl);
}
