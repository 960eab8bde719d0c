/*
 * Declares the contract for checking whether an article address is supported and collecting its
 * parsed content.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.model.dto.multi.ArticleRawContent;

public interface ArticleGenerateService {

    /**
     * 校验文章地址是否符合当前实现能处理的规则
     */
    Boolean checkRule(final String address);

    /**
     * 采集并解析文章地址对应的内容
     */
    ArticleRawContent resolving(final String address);

}
