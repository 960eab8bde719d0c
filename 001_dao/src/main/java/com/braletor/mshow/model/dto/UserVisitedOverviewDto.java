package com.braletor.mshow.model.dto;

import lombok.Getter;
import lombok.Setter;

/** How often (visited time) and by how many rows (visitor num) a user's card and subjects were browsed. */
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
}
