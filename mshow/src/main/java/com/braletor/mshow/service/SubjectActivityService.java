/*
 * Declares the activity operations, with default methods built on a few abstract ones. List
 * helpers fill in Optional filters. Id helpers collect items into a Set<Integer> before querying.
 * Top-show, inspect-apply and cache helpers read through getActivity or getAuthorActivityList and
 * write through setActivity or removeFields. setTopShowInAuthor binds a Section to the thread
 * right before its list call, so that order must be kept.
 */
package com.braletor.mshow.service;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.page.Section;
import com.braletor.framework.util.page.SectionUtil;
import com.braletor.mshow.model.dbto.able.HaveActivity;
import com.braletor.mshow.model.dbto.site.SubjectActivityDbto;
import com.braletor.mshow.model.dbto.site.SubjectActivityStatisticsDbto;
import com.braletor.mshow.model.type.InspectStatusType;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public interface SubjectActivityService {

	public SubjectActivityDbto getActivity(int activityId);

	default public List<SubjectActivityDbto> getAuthorActivityList(int authorId) {
		// Both filters are passed as empty Optionals, so the full overload gets neither a topShow
		// nor an inspect-status filter.
		return getAuthorActivityList(authorId, Optional.empty(), Optional.empty());
	}

	public List<SubjectActivityDbto> getAuthorActivityList(int authorId, Optional<Boolean> topShow,
			Optional<Set<InspectStatusType>> inspectStatuses);

	default List<SubjectActivityDbto> getAuthorActivityListCanShow(int authorId) {
		// With ofNullable, a null from canPublicShows becomes an empty filter instead of throwing.
		return getAuthorActivityList(authorId, Optional.empty(), Optional.ofNullable(InspectStatusType.canPublicShows()));
	}

	public SubjectActivityDbto addActivity(SubjectActivityDbto activity);

	public SubjectActivityDbto setActivity(int activityId, SubjectActivityDbto activity);

	/**
	 * 审核申请的相关逻辑
	 * 
	 * 1.根据id获取到原对象
	 * 2.通过原对象创建或修正审核申请用的待更新对象
	 * 3.将待更新对象传入setActivity
	 */
	default public SubjectActivityDbto setActivityInspect(int activityId, SubjectActivityDbto activity) {
		SubjectActivityDbto oldActivity = getActivity(activityId);
		// The old activity builds the bean that is sent, filling a fresh empty
		// SubjectActivityDbto. Only that built bean reaches setActivity, never the caller's
		// activity itself.
		SubjectActivityDbto toUpdate = oldActivity.createOrCorrectUpdateBeanForInspectApply(activity, new SubjectActivityDbto());
		return setActivity(activityId, toUpdate);
	}

	public SubjectActivityDbto removeFields(int activityId, Set<String> fieldNames);

	public void delActivity(int activityId);

	public List<SubjectActivityDbto> queryActivityByIds(Set<Integer> activityIds);

	default public <A> List<SubjectActivityDbto> queryActivityByIds(Collection<A> activitys, Function<A, Integer> idGetter) {
		// Ids are collected into a Set, so items that share an id are queried once and the input
		// order is not kept.
		Set<Integer> activityIds = activitys.stream().map(idGetter).collect(Collectors.toSet());
		return queryActivityByIds(activityIds);
	}

	int copyOtherActivitys(int authorId, int[] activityIds);

	public List<SubjectActivityStatisticsDbto> queryStatisticsByActivitys(Set<Integer> activityIds);

	default public <A> List<SubjectActivityStatisticsDbto> queryStatisticsByActivitys(Collection<A> activitys,
			Function<A, Integer> idGetter) {
		Set<Integer> activityIds = activitys.stream().map(idGetter).collect(Collectors.toSet());
		return queryStatisticsByActivitys(activityIds);
	}

	default public <A extends HaveActivity> List<SubjectActivityStatisticsDbto> queryStatisticsByActivitys(Collection<A> activitys) {
		return queryStatisticsByActivitys(activitys.stream().map(HaveActivity::showActivityId).collect(Collectors.toSet()));
	}

	default public <A extends HaveActivity> List<SubjectActivityStatisticsDbto> queryStatisticsByActivity(A activity) {
		// The one-item set is a Set<A>, not a Set<Integer>, so this resolves to the HaveActivity
		// collection overload, which reads showActivityId.
		return queryStatisticsByActivitys(Stream.of(activity).collect(Collectors.toSet()));
	}

	SubjectActivityDbto syncCopiedActivity(int authorId, int activityId);

	SubjectActivityStatisticsDbto getActivityStatistics(int activityId);

	/**
	 * 修改TopShow并更新排序倒序值
	 * 目前只支持topIndex为0
	 */
	default void setTopShowInAuthor(int authorId, int activityId, int topIndex) {
		// Any topIndex other than 0 fails here, before anything is read or written.
		AssertUtil.assertSupport(topIndex == 0, "目前只支持topIndex:[%s]为0的写法", topIndex);
		// Section(0, 1) is bound to the current thread just before the list call it is meant for.
		SectionUtil.threadSection(new Section(0, 1));
		List<SubjectActivityDbto> activitys = getAuthorActivityList(authorId, Optional.of(true), Optional.empty());
		// Divides the first returned sorter by 1.1. A sorter of 2.2 gives 2.0. With no result or a
		// null sorter, 1.1 / 1.1 gives 1.0, and repeated calls then give about 0.909, then about
		// 0.826.
		Double newSorter = activitys.stream().findFirst().map(SubjectActivityDbto::getTopShowSorter).orElse(1.1d) / 1.1d;
		// A blank bean carries only the new sorter and topShow true, so only these values are
		// passed to setActivity.
		SubjectActivityDbto newActivity = new SubjectActivityDbto();
		newActivity.setTopShowSorter(newSorter);
		newActivity.setTopShow(true);
		setActivity(activityId, newActivity);
	}

	void cancelActivityTopShow(int activityId);

	/**
	 * 获取Function
	 */
	default Function<Integer, SubjectActivityDbto> fnGetActivity() {
		return activityId -> getActivity(activityId);
	}

	default BiFunction<Integer, SubjectActivityDbto, SubjectActivityDbto> fnSetActivity() {
		return (activityId, activity) -> setActivity(activityId, activity);
	}

	/**
	 * 获取Function
	 */
	default Function<Integer, SubjectActivityDbto> fnClearActivityInspectCache() {
		return activityId -> clearActivityInspectCache(activityId);
	}

	/**
	 * 清除审核过的申请时的缓存数据
	 */
	default SubjectActivityDbto clearActivityInspectCache(int activityId) {
		// The field names come from a blank bean's showCacheFieldNames, so no activity needs to be
		// loaded first.
		return removeFields(activityId, new SubjectActivityDbto().showCacheFieldNames());
	}

}
