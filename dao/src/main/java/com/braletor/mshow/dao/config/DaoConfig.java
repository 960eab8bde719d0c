/*
 * The data layer's half of the Spring assembly: the site and PaaS databases, their MyBatis session
 * factories (named as the DAO bases ask), a transaction manager for each and the DAOs.
 */
package com.braletor.mshow.dao.config;

import com.braletor.mshow.dao.DefaultBaseDao;
import com.braletor.mshow.dao.util.DbtoObjectWrapperFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.apache.ibatis.session.Configuration;
import org.mariadb.jdbc.MariaDbPoolDataSource;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Primary;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Each database gets one pool, one session factory and one transaction manager; the DAO
 * implementations come from the component scan of the dao package.
 */
@org.springframework.context.annotation.Configuration
@EnableTransactionManagement
@ComponentScan("com.braletor.mshow.dao")
@PropertySource("classpath:mshow-dao.properties")
public class DaoConfig {

	/**
	 * Spring calls close on the pool when the context shuts down; ownPool gives the pool a name of
	 * its own, so closing this pool leaves other pools on the same URL open.
	 */
	@Bean(destroyMethod = "close")
	public MariaDbPoolDataSource siteDataSource(@Value("${mshow.site.jdbc.url}") String url) throws SQLException {
		return ownPool(url, "site");
	}

	@Bean(destroyMethod = "close")
	public MariaDbPoolDataSource paasDataSource(@Value("${mshow.paas.jdbc.url}") String url) throws SQLException {
		return ownPool(url, "paas");
	}

	/** The driver shares one pool per URL; a pool name of this context's own keeps closing it from closing another's. */
	private MariaDbPoolDataSource ownPool(String url, String name) throws SQLException {
		return new MariaDbPoolDataSource(url + (url.contains("?") ? "&" : "?") + "poolName=" + name + System.identityHashCode(this));
	}

	/**
	 * The bean name is the DefaultBaseDao constant, which is how the base DAOs find this factory;
	 * the qualifier is needed because two DataSource beans exist.
	 */
	@Bean(name = DefaultBaseDao.siteSqlSessionFactoryBean)
	public SqlSessionFactoryBean siteSqlSessionFactory(@Qualifier("siteDataSource") DataSource dataSource) throws Exception {
		return sessionFactory(dataSource, "site");
	}

	@Bean(name = DefaultBaseDao.paasSqlSessionFactoryBean)
	public SqlSessionFactoryBean paasSqlSessionFactory(@Qualifier("paasDataSource") DataSource dataSource) throws Exception {
		return sessionFactory(dataSource, "paas");
	}

	@Bean
	@Primary
	public PlatformTransactionManager transactionManager(@Qualifier("siteDataSource") DataSource dataSource) {
		return new DataSourceTransactionManager(dataSource);
	}

	/** For the writes to the PaaS database, named in their @Transactional. */
	@Bean
	public PlatformTransactionManager paasTransactionManager(@Qualifier("paasDataSource") DataSource dataSource) {
		return new DataSourceTransactionManager(dataSource);
	}

	/**
	 * The folder picks both the entity alias package and the mapper directory, so site and PaaS
	 * statements stay apart apart from the shared common.xml.
	 */
	private SqlSessionFactoryBean sessionFactory(DataSource dataSource, String folder) throws Exception {
		Configuration configuration = new Configuration();
		// Works with the wrapper below: f_goods_cover loses "f_" to become goods_cover, then
		// camel-case mapping makes it goodsCover.
		configuration.setMapUnderscoreToCamelCase(true);
		configuration.setObjectWrapperFactory(new DbtoObjectWrapperFactory());
		SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
		factory.setDataSource(dataSource);
		factory.setConfiguration(configuration);
		factory.setTypeAliasesPackage("com.braletor.mshow.model.dbto." + folder + ",com.braletor.mshow.model.dto");
		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		// common.xml is loaded before the folder's mappers; the ArrayList copy is needed because
		// the list from Arrays.asList has a fixed size and addAll would throw.
		List<Resource> mappers = new ArrayList<>(Arrays.asList(resolver.getResources("classpath*:mapper/common.xml")));
		mappers.addAll(Arrays.asList(resolver.getResources("classpath*:mapper/" + folder + "/*.xml")));
		// If no file matches either pattern, the array is empty and the factory gets no mapper
		// statements.
		factory.setMapperLocations(mappers.toArray(new Resource[0]));
		return factory;
	}
}
