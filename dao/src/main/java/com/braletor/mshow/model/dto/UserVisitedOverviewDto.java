package com.braletor.mshow.model.dto;

import lombok.Getter;
import lombok.Setter;

/** A user's card and subjects browsed: visitor num is the sum of their browse counts, visited time the count of rows. */
@Getter
@Setter
public class UserVisitedOverviewDto {
	private Integer pcardVisitedTime;
	private Integer pcardVisitorNum;
	private Integer specialVisitedTime;
	private Integer specialVisitorNum;
	private Integer activityVisitedTime;
	private Integer activityVisitorNum;
	private Integer albumVisitedTime;
	private Integer albumVisitorNum;
	private Integer goodsVisitedTime;
	private Integer goodsVisitorNum;
}
