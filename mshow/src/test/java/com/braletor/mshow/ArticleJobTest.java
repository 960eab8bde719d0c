package com.braletor.mshow;

import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.util.oss.OssHelper;
import com.braletor.mshow.model.dto.multi.ArticleRawContent;
import com.braletor.mshow.service.ArticleGenerateService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Checks that ArticleGenerateService accepts only WeChat article addresses, and resolves one
 * through a local HTTP server acting as proxy. That server records each request and answers with
 * either the article page or the picture bytes. The resolved article is checked for its title,
 * account and content blocks, and for its picture being stored under the local OSS folder.
 */
class ArticleJobTest extends ServiceTestBase {

	/**
	 * Plain http, so the proxy receives the full address as the request target.
	 */
	static final String ARTICLE = "http://mp.weixin.qq.com/s/abc123";
	@Autowired ArticleGenerateService articles;
	@Autowired OssHelper oss;
	/**
	 * The local folder behind the OSS server home, used to read back the stored picture.
	 */
	@Value("${oss.local.folder}") String ossFolder;
	HttpServer server;

	@AfterEach
	void stop() {
		// The service bean outlives this test, so its proxy switch is turned back off.
		ReflectionTestUtils.setField(articles, "proxyHostsEnable", false);
		if (server != null) server.stop(0);
	}

	@Test
	void onlyWeixinArticleAddressesPass() {
		assertTrue(articles.checkRule("https://mp.weixin.qq.com/s/abc123"));
		// Both the /s/ path form and the query form on mp.weixin.qq.com pass.
		assertTrue(articles.checkRule("https://mp.weixin.qq.com/s?__biz=MzA&mid=1"));
		assertFalse(articles.checkRule("https://example.com/s/abc123"));
		// The right host with a path other than /s/ fails.
		assertFalse(articles.checkRule("https://mp.weixin.qq.com/mp/profile"));
		// resolving refuses an address that fails checkRule.
		assertThrows(BadReqException.class, () -> articles.resolving("https://example.com/s/abc123"));
	}

	@Test
	void articleIsResolvedThroughTheProxyWithPicturesMovedToTheBucket() throws Exception {
		List<String> asked = new ArrayList<>();
		// Port 0 picks a free port on the loopback address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The picture is served by the same server, under /pic.
		String pic = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic/640";
		// A title padded with spaces, an account name, and content made of a paragraph, a pictured
		// figure, a blank paragraph and an h4.
		String page = "<html><body><h1 class='rich_media_title'> 春游 </h1><a id='js_name'>小城日报</a><div id='js_content'>"
				+ "<p>第一段</p><figure><img data-src='" + pic + "' data-type='png'></figure><p> </p><h4>小结</h4></div></body></html>";
		server.createContext("/", ex -> {
			asked.add(ex.getRequestURI().toString());
			// Any path under /pic gets the picture bytes; every other request gets the page.
			byte[] body = (ex.getRequestURI().getPath().startsWith("/pic") ? "picture bytes" : page).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		// Points the service's proxy list at this server through reflection.
		ReflectionTestUtils.setField(articles, "proxyHostsArray", new String[] { "127.0.0.1:" + server.getAddress().getPort() });
		ReflectionTestUtils.setField(articles, "proxyHostsEnable", true);

		ArticleRawContent article = articles.resolving(ARTICLE);

		// The first request is the article address itself, which shows it went through the proxy.
		assertEquals(ARTICLE, asked.get(0));
		assertEquals("abc123", article.getId());
		// Surrounding spaces are trimmed from the title.
		assertEquals("春游", article.getTitle());
		assertEquals("小城日报", article.getAccount());
		List<ArticleRawContent.Content> contents = article.getContents();
		// Three blocks remain, because the blank paragraph is dropped.
		assertEquals(3, contents.size());
		assertEquals("第一段", contents.get(0).getValue());
		assertEquals("img", contents.get(1).getType());
		String moved = contents.get(1).getValue();
		// The picture's url now lies under the OSS home and takes its extension from data-type.
		assertTrue(oss.matchServerHome(moved) && moved.endsWith(".png"));
		// The part after the server home is the file's path under ossFolder.
		assertEquals("picture bytes", new String(Files.readAllBytes(Paths.get(ossFolder, moved.substring(oss.getServerHome().length())))));
		assertEquals("h4", contents.get(2).getType());
	}
}
