package com.braletor.mshow.model.dto;

import lombok.Getter;
import lombok.Setter;

/** A user of the PaaS platform's user directory. */
@Getter
@Setter
public class PaasMainUserDto {
	private Integer userId;
	private String nick;
	private String headUrl;
	private String sign;
	private String phone;
}
