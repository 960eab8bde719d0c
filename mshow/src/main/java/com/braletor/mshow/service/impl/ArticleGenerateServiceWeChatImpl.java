/*
 * Fetches a WeChat public-account article page with Jsoup, optionally through a randomly picked
 * configured proxy, and builds an ArticleRawContent from it. resolving validates the address with
 * checkRule, records text and image entries in page order, then uploads each image to object
 * storage and swaps in the stored address.
 */
package com.braletor.mshow.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.URLUtil;

import com.google.common.collect.Lists;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.HandleIOException;
import com.braletor.framework.util.oss.OssHelper;
import com.braletor.mshow.model.dto.multi.ArticleRawContent;
import com.braletor.mshow.model.dto.transfer.ProxyAddress;
import com.braletor.mshow.service.ArticleGenerateService;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ArticleGenerateServiceWeChatImpl implements ArticleGenerateService {

    /**
     * Spring splits a comma-separated config value into one host:port entry per proxy.
     */
    @Value("${mshow.proxy.hosts}")
    private String[] proxyHostsArray;

    @Value("${mshow.proxy.hosts.enable}")
    private Boolean proxyHostsEnable;

    @Autowired
    private OssHelper ossHelper;

    /**
     * 随机获得一个代理（配置格式 ip:port）
     */
    private ProxyAddress getProxyAddress() {
        final List<String> proxyHosts = Lists.newArrayList(proxyHostsArray);
        final List<ProxyAddress> proxyAddresses = Lists.newArrayList();
        if (!proxyHosts.isEmpty() && proxyHostsEnable) {
            proxyHosts.forEach(v -> {
                final String[] split = v.split(":");
                // The part before the colon is the host; the part after it is parsed as the port.
                proxyAddresses.add(new ProxyAddress(split[0], Integer.valueOf(split[1])));
            });
        }
        final Random random = new Random();
        // A proxy is picked at random on each call, so requests spread across the configured
        // hosts.
        return proxyAddresses.get(random.nextInt(proxyAddresses.size()));
    }

    @Override
    public Boolean checkRule(String url) {

        final URI uri = URLUtil.toURI(url);
        // Only the exact host mp.weixin.qq.com passes, and only with a path containing "/s", such
        // as "/s/abc" or "/s".
        if (!"mp.weixin.qq.com".equals(uri.getHost()) || !uri.getPath().contains("/s")) {
            return false;
        }
        return true;
    }

    @Override
    public ArticleRawContent resolving(final String url) {
        if (!checkRule(url)) {
            throw new BadReqException("该文章地址有误，目前只能处理微信公众号文章%s", url);
        }
        ArticleRawContent articleRawContent = new ArticleRawContent();
        final String docId = Arrays.stream(url.split("/s/")).filter(v -> !v.startsWith("http")).findFirst().orElse("");
        final Connection connection = Jsoup.connect(url).userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/53.0.2785.143 Safari/537.36");
        if (proxyHostsEnable) {
            final ProxyAddress proxyAddress = getProxyAddress();
            connection.proxy(proxyAddress.getIp(), proxyAddress.getPort());
        }
        Document document;
        try {
            // Jsoup takes milliseconds, so this waits up to 100 seconds; any IOException, not only
            // a timeout, becomes a HandleIOException.
            document = connection.timeout(100000).get();
        } catch (IOException e) {
            throw new HandleIOException(e, "文章请求超时:[%s]", url);
        }
        // first() returns null when nothing matches, which empties the Optional and falls back to
        // the placeholder text.
        final String title = Optional.ofNullable(document.select(".rich_media_title")).map(Elements::first).map(Element::text).orElse("标题未采集到");
        final String account = Optional.ofNullable(document.select("#js_name")).map(Elements::first).map(Element::text).orElse("处理公众号名称未采集到");
        // 这一步开始分行
        final Elements select = document.select("#js_content").select("p,figure,pre,h4,h5,table");
        select.forEach(v -> {
            final Elements img = v.select("img");
            if (CollectionUtil.isNotEmpty(img)) {
                // Image data comes from the data-src and data-type attributes, read from the first
                // matching image; an entry is added only when both are non-blank.
                final String src = img.attr("data-src");
                final String type = img.attr("data-type");
                if (StringUtils.isNotBlank(src) && StringUtils.isNotBlank(type)) {
                    articleRawContent.createContent("img", src, type);
                }
            }
            final String text = v.text();
            if (StringUtils.isNotBlank(text)) {
                // A block with both an image and text adds two entries, image first, with the text
                // tagged by the element name, such as p or h4.
                articleRawContent.createContent(v.tagName(), text);
            }
        });
        articleRawContent.setId(docId);
        articleRawContent.setAccount(account);
        articleRawContent.setTitle(title);
        // 图片转存到OSS，并替换为服务器地址
        articleRawContent.getContents().forEach(v -> {
            if (v.getType().equals("img")) {
                // The file extension is built from the entry's suffix, so "png" becomes ".png";
                // the value becomes the server address of the uploaded copy.
                v.setValue(ossHelper.assemServerHome(ossHelper.uploadRes(v.getValue(), new StringBuilder(".").append(v.getSuffix()).toString())));
            }
        });
        return articleRawContent;
    }

}
