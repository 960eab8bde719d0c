/*
 * Gives data layer tests the DaoConfig context with the site and paas data sources, chosen by
 * qualifier. Subclasses call clearSite or clearPaas at the start of each test to empty the named
 * tables in that database, so results do not depend on test order.
 */
package com.braletor.mshow.dao;

import com.braletor.mshow.dao.config.DaoConfig;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/** The data layer's own wiring (DaoConfig) on MariaDB; truncates the tables a test uses. */
@SpringJUnitConfig(DaoConfig.class)
public abstract class DaoTestBase {

	@Autowired
	@Qualifier("siteDataSource")
	private DataSource siteDataSource;
	@Autowired
	@Qualifier("paasDataSource")
	private DataSource paasDataSource;

	protected void clearSite(String... tables) {
		truncate(siteDataSource, tables);
	}

	protected void clearPaas(String... tables) {
		truncate(paasDataSource, tables);
	}

	private static void truncate(DataSource dataSource, String... tables) {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		for (String table : tables) {
			// In MariaDB, truncate also resets the auto-increment counter, which is why tests can
			// expect new ids to start at 1.
			jdbc.execute("truncate table " + table);
		}
	}
}
