package com.braletor.mshow;

import com.braletor.framework.auth.util.SiteIdThreadHold;
import com.braletor.mshow.config.MshowConfig;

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
}
