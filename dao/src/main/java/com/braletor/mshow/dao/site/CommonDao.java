/*
 * Shared statements (unique records keyed by code and date) and the ordering / top-show steps the
 * subject DAOs add to their MapParams.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.date.DateStringFormatInc;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.type.UniqueRecordType;

import java.util.Collections;
import java.util.Optional;
import java.util.function.Consumer;

public interface CommonDao extends IntSiteDefaultBaseDao<DbtoIntEntity> {

	int insertUniqueRecord(UniqueRecordType type, DateStringFormatInc dateInc);

	/**
	 * Optional.of(true): only top-shown rows, the smallest topShowSorter first (the one a new top
	 * item must precede); Optional.of(false): only rows not top-shown (topShow null or false);
	 * empty: no step, the caller's own order applies.
	 */
	static Consumer<MapParams> fillIfTopShowSteps(Optional<Boolean> ifTopShow) {
		AssertUtil.assertMethodRequire(ifTopShow, "ifTopShow");
		return params -> ifTopShow.ifPresent(topShow -> {
			if (topShow) {
				params.param("topShow", true).ascBy("f_top_show_sorter");
			} else {
				// a cancelled top show is stored as null, so null counts as false
				params.addInField("coalesce(f_top_show, false)", Collections.singleton(false));
			}
		});
	}

	/** Top-shown rows first (smallest topShowSorter first), then the general sort. */
	static Consumer<MapParams> fillSortParamsWithTopShow() {
		return params -> {
			params.descBy("f_top_show").ascBy("f_top_show_sorter");
			fillSortParams().accept(params);
		};
	}

	/** The general sort: the smallest sorter first. */
	static Consumer<MapParams> fillSortParams() {
		return params -> params.ascBy("f_sorter");
	}
}
