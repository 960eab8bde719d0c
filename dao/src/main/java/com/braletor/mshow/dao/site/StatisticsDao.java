/*
 * Builds the parameters of the atomic-add statements of the statistics DAOs: under "_add", each
 * non-null Number field of the increment (id and dates excluded) by its column, which the shared
 * mapper fragment adds to the stored value.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.model.dbto.style1.AbstractDbtoEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.util.DbColumns;

import java.util.LinkedHashMap;
import java.util.Map;

public interface StatisticsDao {

	String ADD = "_add";

	static MapParams createAtomAddParams(AbstractDbtoEntity increment) {
		AssertUtil.assertMethodRequire(increment, "increment");
		Map<String, Number> adds = new LinkedHashMap<>();
		DbColumns.of(increment).forEach((column, value) -> {
			if (value instanceof Number) {
				adds.put(column, (Number) value);
			}
		});
		AssertUtil.assertMethodRequire(!adds.isEmpty(), "原子相加的增量:[%s]没有数值", increment);
		MapParams params = MapParams.build();
		params.put(ADD, adds);
		return params;
	}
}
