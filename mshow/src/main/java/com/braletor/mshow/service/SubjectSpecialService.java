/*
 * Declares special-subject operations, with default helpers over abstract ones. Inspect-apply
 * reads the current special, builds a corrected update bean from it, then writes it with
 * setSpecial. setTopShowInAuthor binds Section(0, 1) to the thread before listing and divides the
 * first sorter by 1.1. The other helpers collect ids via showIdSet, clear cache fields, or wrap
 * calls as Function and BiFunction values.
 */
package com.braletor.mshow.service;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.page.Section;
import com.braletor.framework.util.page.SectionUtil;
import com.braletor.mshow.model.dbto.able.HaveSpecial;
import com.braletor.mshow.model.dbto.site.SubjectSpecialDbto;
import com.braletor.mshow.model.dbto.site.SubjectSpecialStatisticsDbto;
import com.braletor.mshow.model.dto.multi.MultiContent;
import com.braletor.mshow.model.type.InspectStatusType;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public interface SubjectSpecialService extends CollHelperService {

	public SubjectSpecialDbto getSpecial(int specialId);

	public default Function<Integer, String> getMultiContentFinder() {
		// Each call to the returned function loads the whole special by id and keeps only its
		// multi-content string.
		return id -> getSpecial(id).getMultiContent();
	}

	public SubjectSpecialStatisticsDbto getSpecialStatistics(int specialId);

	default public List<SubjectSpecialDbto> getAuthorSpecialListCanShow(int authorId) {
		// A null from canPublicShows turns into an empty filter through ofNullable.
		return getAuthorSpecialList(authorId, Optional.empty(), Optional.ofNullable(InspectStatusType.canPublicShows()));
	}

	public List<SubjectSpecialDbto> getAuthorSpecialList(int authorId, Optional<Boolean> topShow, Optional<Set<InspectStatusType>> inspectStatuses);

	public List<SubjectSpecialDbto> getSpecialList(Optional<Boolean> topShow, Optional<Set<InspectStatusType>> inspectStatuses);

	public List<SubjectSpecialDbto> getSpecialListByInspectStatus(Set<InspectStatusType> applyInspectStatuses, Set<InspectStatusType> completedInspectStatus);

	public SubjectSpecialDbto addSpecial(SubjectSpecialDbto special);

	public SubjectSpecialDbto setSpecial(int specialId, SubjectSpecialDbto special);

	/**
	 * 根据原对象生成审核申请用的待更新对象后再更新
	 */
	default public SubjectSpecialDbto setSpecialInspect(int specialId, SubjectSpecialDbto toUpdate) {
		SubjectSpecialDbto oldSpecial = getSpecial(specialId);
		// The caller's object only feeds the builder. The bean sent to setSpecial is a fresh empty
		// one that the old special fills or corrects.
		SubjectSpecialDbto correctUpdBean = oldSpecial.createOrCorrectUpdateBeanForInspectApply(toUpdate, new SubjectSpecialDbto());
		return setSpecial(specialId, correctUpdBean);
	}

	public void delSpecial(int specialId);

	public List<SubjectSpecialDbto> querySpecialByIds(Set<Integer> specialIds);

	default public <A> List<SubjectSpecialDbto> querySpecialByIds(Collection<A> specials,
			Function<A, Integer> idGetter) {
		// showIdSet is inherited from CollHelperService.
		Set<Integer> specialIds = showIdSet(specials, idGetter);
		return querySpecialByIds(specialIds);
	}

	int copyOtherSpecials(int authorId, int[] specialIds);

	public List<SubjectSpecialStatisticsDbto> queryStatisticsBySpecials(Set<Integer> specialIds);

	default public <A> List<SubjectSpecialStatisticsDbto> queryStatisticsBySpecials(
			Collection<A> specials,
			Function<A, Integer> idGetter) {
		Set<Integer> specialIds = showIdSet(specials, idGetter);
		return queryStatisticsBySpecials(specialIds);
	}

	default public <S extends HaveSpecial> List<SubjectSpecialStatisticsDbto> queryStatisticsBySpecials(
			Collection<S> specials) {
		return queryStatisticsBySpecials(showIdSet(specials, HaveSpecial::showSpecialId));
	}

	default public <S extends HaveSpecial> List<SubjectSpecialStatisticsDbto> queryStatisticsBySpecial(S special) {
		// The Set<S> built here matches the HaveSpecial overload, which then maps each item
		// through showSpecialId.
		return queryStatisticsBySpecials(Stream.of(special).collect(Collectors.toSet()));
	}

	SubjectSpecialDbto syncCopiedSpecial(int authorId, int specialId);

	MultiContent generateMultiContentByUrl(String multiContentUrl);

	/**
	 * 修改TopShow并更新排序倒序值
	 * 目前只支持topIndex为0
	 */
	default void setTopShowInAuthor(int authorId, int specialId, int topIndex) {
		// Only topIndex 0 is accepted; anything else fails before any read.
		AssertUtil.assertSupport(topIndex == 0, "目前只支持topIndex:[%s]为0的写法", topIndex);
		// The section is bound to the current thread right before the top-shown list call.
		SectionUtil.threadSection(new Section(0, 1));
		List<SubjectSpecialDbto> specials = getAuthorSpecialList(authorId, Optional.of(true), Optional.empty());
		// Takes the first sorter divided by 1.1, so 1.1 gives 1.0. An empty list or a null sorter
		// also yields 1.0, and repeats give about 0.909, then about 0.826.
		Double newSorter = specials.stream().findFirst().map(SubjectSpecialDbto::getTopShowSorter).orElse(1.1d) / 1.1d;
		// Only topShowSorter and topShow are set on this blank bean before setSpecial.
		SubjectSpecialDbto newSpecial = new SubjectSpecialDbto();
		newSpecial.setTopShowSorter(newSorter);
		newSpecial.setTopShow(true);
		setSpecial(specialId, newSpecial);
	}

	void cancelSpecialTopShow(int specialId);

	/**
	 * 清除审核过的申请时的缓存数据
	 */
	default SubjectSpecialDbto clearSpecialInspectCache(int specialId) {
		// The cache field names come from a blank bean's showCacheFieldNames, so the stored
		// special is not read first.
		return removeFields(specialId, new SubjectSpecialDbto().showCacheFieldNames());
	}

	SubjectSpecialDbto removeFields(int specialId, Set<String> fieldNames);

	/**获取Function*/
	default public Function<Integer, SubjectSpecialDbto> fnGetSpecial() {
		// Wraps getSpecial as a Function for callers that take one.
		return specialId -> getSpecial(specialId);
	}

	default public BiFunction<Integer, SubjectSpecialDbto, SubjectSpecialDbto> fnSetSpecial() {
		return (specialId, special) -> setSpecial(specialId, special);
	}

	/**获取Function*/
	default Function<Integer, SubjectSpecialDbto> fnClearSpecialInspectCache() {
		return specialId -> clearSpecialInspectCache(specialId);
	}

}
