/*
 * A plain stand-in for the PaaS platform's user directory, a host this program calls (it is not
 * part of this program). It serves the users of the JSON file named by the setting paas.users.file
 * (default classpath:paas-users.json), a list of {userId, nick, headUrl, sign, phone}; the file is
 * read on each query, so edits to it show at once.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.core.exception.HandleIOException;
import com.braletor.mshow.model.dto.PaasMainUserDto;
import com.braletor.mshow.service.PaasMainService;
import com.braletor.mshow.service.server.PaasUserServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ResourceLoader;
import org.springframework.stereotype.Component;

@Component
public class PaasMainServiceStandIn implements PaasMainService {
	@Autowired
	private ResourceLoader resourceLoader;
	@Value("${paas.users.file:classpath:paas-users.json}")
	private String usersFile;

	@Override
	public PaasUserServer showPaasUserServer() {
		return userId -> readUsers().stream().filter(user -> Integer.valueOf(userId).equals(user.getUserId())).findFirst();
	}

	private List<PaasMainUserDto> readUsers() {
		try (Reader reader = new InputStreamReader(resourceLoader.getResource(usersFile).getInputStream(), StandardCharsets.UTF_8)) {
			return new Gson().fromJson(reader, new TypeToken<List<PaasMainUserDto>>() {}.getType());
		} catch (IOException e) {
			throw new HandleIOException(e, "读取PaaS用户文件:[%s]失败", usersFile);
		}
	}
}
