package com.braletor.mshow;

import com.braletor.framework.auth.util.SiteIdThreadHold;
import com.braletor.mshow.config.MshowConfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.function.Function;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * Tests run through the assembled program (MshowConfig) against MariaDB and RabbitMQ, on site 1.
 */
@SpringJUnitConfig(MshowConfig.class)
public abstract class ServiceTestBase {

	@Autowired
	@Qualifier("siteDataSource")
	private DataSource siteDataSource;
	@Autowired
	@Qualifier("paasDataSource")
	private DataSource paasDataSource;

	protected JdbcTemplate site;
	protected JdbcTemplate paas;

	@BeforeEach
	void useSite() {
		SiteIdThreadHold.setSiteId(1);
		site = new JdbcTemplate(siteDataSource);
		paas = new JdbcTemplate(paasDataSource);
	}

	/** Empties the named tables of the site database. */
	protected void clearSite(String... tables) {
		for (String table : tables) {
			site.execute("truncate table " + table);
		}
	}

	protected void clearPaas(String... tables) {
		for (String table : tables) {
			paas.execute("truncate table " + table);
		}
	}

	/** Starts a server on a free local port that answers each request with answer(uri), or 404 where that is null. */
	protected static HttpServer serve(Function<URI, byte[]> answer) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = answer.apply(ex.getRequestURI());
			ex.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
			if (body != null) ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		return server;
	}

	/** The address of a server that serve started. */
	protected static String home(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
}
