/*
 * The program's Spring assembly: the data layer (DaoConfig), every bean of com.braletor found by the
 * scan, RabbitMQ (connection, JSON template, admin that declares the exchanges, queue and binding),
 * the moderation profile and the WeChat pay stand-in. Settings: application.properties.
 */
package com.braletor.mshow.config;

import com.aliyuncs.profile.DefaultProfile;
import com.braletor.framework.third.aliyun.ContentGreenHelper;
import com.braletor.framework.third.weixin.pay.WinxinPayHelper;
import com.braletor.mshow.dao.config.DaoConfig;

import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;

@Configuration
@Import(DaoConfig.class)
@ComponentScan("com.braletor")
@PropertySource("classpath:application.properties")
public class MshowConfig {

	@Bean
	public static PropertySourcesPlaceholderConfigurer placeholderConfigurer() {
		return new PropertySourcesPlaceholderConfigurer();
	}

	/**
	 * Spring calls destroy on context close, which shuts the cached connections; a non-numeric
	 * rabbitmq.port fails startup.
	 */
	@Bean(destroyMethod = "destroy")
	public CachingConnectionFactory rabbitConnectionFactory(@Value("${rabbitmq.host}") String host, @Value("${rabbitmq.port}") int port,
			@Value("${rabbitmq.username}") String username, @Value("${rabbitmq.password}") String password) {
		CachingConnectionFactory factory = new CachingConnectionFactory(host, port);
		factory.setUsername(username);
		factory.setPassword(password);
		return factory;
	}

	/**
	 * Messages are sent as JSON through Jackson, so consumers must read JSON bodies.
	 */
	@Bean
	public RabbitTemplate rabbitTemplate(ConnectionFactory connectionFactory) {
		RabbitTemplate template = new RabbitTemplate(connectionFactory);
		template.setMessageConverter(new Jackson2JsonMessageConverter());
		return template;
	}

	/**
	 * The admin declares the exchange, queue and binding beans on the broker through the same
	 * connection factory.
	 */
	@Bean
	public RabbitAdmin rabbitAdmin(ConnectionFactory connectionFactory) {
		return new RabbitAdmin(connectionFactory);
	}

	/**
	 * The moderation credentials come from the content.green.access properties.
	 */
	@Bean
	public DefaultProfile greenProfile(@Value("${content.green.access.key}") String key, @Value("${content.green.access.secret}") String secret) {
		return ContentGreenHelper.createProfile(key, secret);
	}

	/**
	 * The pay helper is built with Integer as its type argument.
	 */
	@Bean
	public WinxinPayHelper<Integer> winxinPayHelper() {
		return new WinxinPayHelper<Integer>();
	}
}
