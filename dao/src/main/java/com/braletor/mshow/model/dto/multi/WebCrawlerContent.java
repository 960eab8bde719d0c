package com.braletor.mshow.model.dto.multi;

/** A content item a web crawler recognised on a page (no member is used yet). */
public class WebCrawlerContent {
}
