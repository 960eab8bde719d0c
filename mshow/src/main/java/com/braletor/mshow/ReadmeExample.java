/*
 * The README's example of a caller: builds the program from its configuration, sets the current site
 * and calls a service (a user row is created from the PaaS user directory on first use).
 */
package com.braletor.mshow;

import com.braletor.framework.auth.util.SiteIdThreadHold;
import com.braletor.mshow.config.MshowConfig;
import com.braletor.mshow.model.dbto.site.MshowUserDbto;
import com.braletor.mshow.service.MshowUserService;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class ReadmeExample {

	public static void main(String[] args) {
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(MshowConfig.class)) {
			SiteIdThreadHold.setSiteId(1);
			MshowUserService users = context.getBean(MshowUserService.class);
			MshowUserDbto user = users.getUser(args.length > 0 ? Integer.parseInt(args[0]) : 1001);
			System.out.println("user " + user.getUserId() + " is row " + user.getId() + " since " + user.getCreateDate());
		}
	}
}
