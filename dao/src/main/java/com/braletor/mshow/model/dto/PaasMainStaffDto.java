package com.braletor.mshow.model.dto;

import lombok.Getter;
import lombok.Setter;

/** A staff member of the PaaS platform. */
@Getter
@Setter
public class PaasMainStaffDto {
	private Integer staffId;
	private String name;
}
