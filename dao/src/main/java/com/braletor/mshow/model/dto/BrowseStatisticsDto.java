package com.braletor.mshow.model.dto;

import lombok.Getter;
import lombok.Setter;

/** Browse totals of one owner's statistics rows: sum of their browse counts, and count of rows. */
@Getter
@Setter
public class BrowseStatisticsDto {
	private Integer sum;
	private Integer count;
}
