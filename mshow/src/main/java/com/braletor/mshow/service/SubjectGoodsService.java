/*
 * Declares goods operations, with default helpers over abstract queries. Id lists are built with
 * showIdSet, inherited from CollHelperService, or with a stream collected to a Set. Unlike the
 * other subject services, setTopShowInAuthor is abstract here. createMinGoodsSorter binds a
 * one-row Section to the thread before it lists.
 */
package com.braletor.mshow.service;

import com.braletor.framework.util.page.Section;
import com.braletor.framework.util.page.SectionUtil;
import com.braletor.mshow.model.dbto.able.HaveGoods;
import com.braletor.mshow.model.dbto.site.SubjectGoodsDbto;
import com.braletor.mshow.model.dbto.site.SubjectGoodsStatisticsDbto;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public interface SubjectGoodsService extends CollHelperService {

	List<SubjectGoodsDbto> queryGoodsListByAuthorId(Integer authorId, Optional<Boolean> topShow, Optional<Boolean> useStatus);

	SubjectGoodsDbto getGoods(Integer goodsId);

	SubjectGoodsDbto addSubjectGoods(SubjectGoodsDbto goods);

	SubjectGoodsDbto setTopShowInAuthor(int authorId, int goodsId, int topIndex);

	SubjectGoodsDbto setGoods(Integer goodsId, SubjectGoodsDbto goods, Optional<Set<String>> removeFields);

	List<SubjectGoodsDbto> queryGoodsByIds(Set<Integer> goodsIds);

	public default <G> List<SubjectGoodsDbto> queryGoodsByIds(Collection<G> goodses, Function<G, Integer> idGetter) {
		// showIdSet comes from CollHelperService and turns the goods into the id set.
		Set<Integer> goodsIds = showIdSet(goodses, idGetter);
		return queryGoodsByIds(goodsIds);
	}

	public default <G extends HaveGoods> List<SubjectGoodsDbto> queryGoodsByIds(Collection<G> goodses) {
		// This overload reuses the function form, with showGoodsId as the id getter.
		return queryGoodsByIds(goodses, HaveGoods::showGoodsId);
	}

	public void cancelTopShow(int goodsId);

	public void delGoods(int goodsId);

	/** 获取商品合适的最小sorter排序值 */
	public default Double createMinGoodsSorter(int authorId) {
		// The section is bound just before queryGoodsListByAuthorId, with both Optional filters
		// empty.
		SectionUtil.threadSection(new Section(0, 1));
		List<SubjectGoodsDbto> goodsDbtos = queryGoodsListByAuthorId(authorId, Optional.empty(), Optional.empty());
		// Takes the first goods' sorter times 0.9, so 0.5 gives 0.45. When no goods are returned,
		// or the sorter is null, the result is 1.0.
		return goodsDbtos.stream().findFirst().map(SubjectGoodsDbto::getSorter)
				.filter(Objects::nonNull).map(sort -> sort * 0.9).orElse(1d);
	}

	public List<SubjectGoodsStatisticsDbto> queryStatisticsByGoodses(Set<Integer> goodsIds);

	SubjectGoodsStatisticsDbto getGoodsStatistics(int goodsId);

	default public <A> List<SubjectGoodsStatisticsDbto> queryStatisticsByGoodses(Collection<A> goodses,
			Function<A, Integer> idGetter) {
		// Ids are collected into a Set, so repeated ids are queried once.
		Set<Integer> goodsIds = goodses.stream().map(idGetter).collect(Collectors.toSet());
		return queryStatisticsByGoodses(goodsIds);
	}

	default public <G extends HaveGoods> List<SubjectGoodsStatisticsDbto> queryStatisticsByGoodses(Collection<G> goodses) {
		return queryStatisticsByGoodses(goodses.stream().map(HaveGoods::showGoodsId).collect(Collectors.toSet()));
	}

	default <G extends HaveGoods> List<SubjectGoodsStatisticsDbto> queryStatisticsByGoods(G goods) {
		// A one-item Set<G> resolves to the HaveGoods overload above, not the Set<Integer> one.
		return queryStatisticsByGoodses(Stream.of(goods).collect(Collectors.toSet()));
	}

}
