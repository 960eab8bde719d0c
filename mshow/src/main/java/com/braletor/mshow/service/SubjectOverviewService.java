/*
 * Declares overview syncing per subject type, plus lookups by type and id. The default collection
 * query splits mixed subjects by showSubectType into four id sets. It runs one typed query for
 * each set and concatenates the results in a fixed type order.
 */
package com.braletor.mshow.service;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.mshow.model.dbto.able.IsOneSubject;
import com.braletor.mshow.model.dbto.site.SubjectActivityDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumDbto;
import com.braletor.mshow.model.dbto.site.SubjectGoodsDbto;
import com.braletor.mshow.model.dbto.site.SubjectOverviewDbto;
import com.braletor.mshow.model.dbto.site.SubjectSpecialDbto;
import com.braletor.mshow.model.type.SubjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public interface SubjectOverviewService {

	/**
	 * 同步对应主题的Overview
	 */
	public void syncSubjectOverview(SubjectActivityDbto activity);

	public void syncSubjectOverview(SubjectSpecialDbto special);

	public void syncSubjectOverview(SubjectAlbumDbto album);

	public void syncSubjectOverview(SubjectGoodsDbto goods);

	public default <S extends IsOneSubject> List<SubjectOverviewDbto> queryOverviewsBySubjects(Collection<S> subjects) {
		// Each type filter scans the full collection. A subject of any other type ends up in none
		// of the four sets, and repeated ids collapse.
		Set<Integer> activitySubjectIds = subjects.stream().filter(subject -> subject.showSubectType().equals(SubjectType.activity)).map(IsOneSubject::showSubjectId)
				.collect(Collectors.toSet());
		Set<Integer> specialSubjectIds = subjects.stream().filter(subject -> subject.showSubectType().equals(SubjectType.special))
				.map(IsOneSubject::showSubjectId).collect(Collectors.toSet());
		Set<Integer> albumSubjectIds = subjects.stream().filter(subject -> subject.showSubectType().equals(SubjectType.album)).map(IsOneSubject::showSubjectId)
				.collect(Collectors.toSet());
		Set<Integer> goodsSubjectIds = subjects.stream().filter(subject -> subject.showSubectType().equals(SubjectType.goods))
				.map(IsOneSubject::showSubjectId).collect(Collectors.toSet());
		// All four typed queries always run, even when a set is empty.
		List<SubjectOverviewDbto> activityOverviews = queryOverviewsBySubjects(SubjectType.activity, activitySubjectIds);
		List<SubjectOverviewDbto> specialOverviews = queryOverviewsBySubjects(SubjectType.special, specialSubjectIds);
		List<SubjectOverviewDbto> albumOverviews = queryOverviewsBySubjects(SubjectType.album, albumSubjectIds);
		List<SubjectOverviewDbto> goodsOverviews = queryOverviewsBySubjects(SubjectType.goods, goodsSubjectIds);
		List<SubjectOverviewDbto> overviews = new ArrayList<>();
		// The results are appended in the order special, activity, album, goods, which differs
		// from the query order. Callers that read positions get special overviews first.
		overviews.addAll(specialOverviews);
		overviews.addAll(activityOverviews);
		overviews.addAll(albumOverviews);
		overviews.addAll(goodsOverviews);
		return overviews;
	}

	List<SubjectOverviewDbto> queryOverviewsBySubjects(SubjectType subjectType, Set<Integer> subjectIds);

	public SubjectOverviewDbto getOverviewsBySubject(SubjectType subjectType, int subjectId);

	void markSubjectDelStatus(SubjectType subjectType, int subjectId);

	public BadReqException notFoundSubjectException(SubjectType subjectType, int subjectId);

}
