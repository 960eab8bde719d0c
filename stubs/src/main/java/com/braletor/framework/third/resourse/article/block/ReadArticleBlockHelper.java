// Replacement of the maker's article reader: a web page (http(s) or file:) read with jsoup into a title and
// text / picture blocks in page order.
package com.braletor.framework.third.resourse.article.block;

import com.braletor.framework.core.exception.HandleIOException;
import com.braletor.framework.third.resourse.article.block.model.ArticleRawContent;
import com.braletor.framework.third.resourse.article.block.model.ArticleRawContent.Block;
import com.braletor.framework.util.asserts.AssertUtil;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.springframework.stereotype.Component;

@Component
public class ReadArticleBlockHelper {
	private static final String TEXT_TAGS = "p,h1,h2,h3,h4,h5,h6,li,pre,blockquote";
	private static final Pattern URL_SUFFIX = Pattern.compile("(?:\\.([a-zA-Z0-9]{2,5})(?:$|[?#])|[?&]wx_fmt=([a-zA-Z0-9]+))");

	public ArticleRawContent read(String url) {
		AssertUtil.assertMethodRequire(url, "url");
		Document doc;
		try {
			doc = url.regionMatches(true, 0, "file:", 0, 5) ? Jsoup.parse(new File(URI.create(url)), "UTF-8", url)
					: Jsoup.connect(url).userAgent("Mozilla/5.0").timeout(10000).get();
		} catch (IOException | IllegalArgumentException e) {
			throw new HandleIOException(e, "读取文章:[%s]失败", url);
		}
		ArticleRawContent article = new ArticleRawContent();
		Element og = doc.selectFirst("meta[property=og:title]");
		Element h1 = doc.selectFirst("h1");
		article.setTitle(og != null && !og.attr("content").trim().isEmpty() ? og.attr("content").trim()
				: h1 != null ? h1.text().trim() : doc.title());
		Element root = doc.selectFirst("#js_content");
		root = root != null ? root : doc.body();
		Set<Element> texts = Collections.newSetFromMap(new IdentityHashMap<>());
		for (Element el : root.select(TEXT_TAGS + ",img")) {
			if (el.tagName().equals("img")) {
				String src = el.hasAttr("data-src") ? el.absUrl("data-src") : el.absUrl("src");
				if (src.isEmpty()) src = el.hasAttr("data-src") ? el.attr("data-src") : el.attr("src");
				if (!src.isEmpty()) article.getBlocks().add(new Block(ArticleRawContent.IMG, src, suffix(el, src)));
				continue;
			}
			texts.add(el);
			boolean nested = false;
			for (Element p = el.parent(); p != null && !nested; p = p.parent()) nested = texts.contains(p);
			String text = el.text().trim();
			if (!nested && !text.isEmpty()) article.getBlocks().add(new Block(ArticleRawContent.TEXT, text, null));
		}
		if (article.getBlocks().isEmpty() && !root.text().trim().isEmpty()) {
			article.getBlocks().add(new Block(ArticleRawContent.TEXT, root.text().trim(), null));
		}
		return article;
	}

	/** data-type, else the URL's extension or wx_fmt parameter, else "jpg". */
	private static String suffix(Element img, String src) {
		String type = img.attr("data-type").trim();
		if (!type.isEmpty()) return type.toLowerCase();
		Matcher m = URL_SUFFIX.matcher(src);
		String found = null;
		while (m.find()) found = m.group(1) != null ? m.group(1) : m.group(2);
		return found != null ? found.toLowerCase() : "jpg";
	}
}
