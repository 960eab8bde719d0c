/*
 * Person cards: one per owner, found by owner, phone or ids (in pinyin order for lists).
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dbto.style1.AbstractDbtoEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.page.SectionUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.MshowPcardDbto;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public interface MshowPcardDao extends IntSiteDefaultBaseDao<MshowPcardDbto> {

	void updateAttrNullById(int id, String... attrs);

	/** The owner's card, or null. */
	default MshowPcardDbto selectByOwner(Integer ownerId) {
		AssertUtil.assertMethodRequire(ownerId, "ownerId");
		return selectOnlyOneByMap(MapParams.build("ownerId", ownerId));
	}

	default List<MshowPcardDbto> selectByOwners(Set<Integer> ownerIds) {
		AssertUtil.assertMethodRequire(ownerIds, "ownerIds");
		return ownerIds.isEmpty() ? new ArrayList<>() : selectByMap(MapParams.build().addInField("f_owner_id", ownerIds));
	}

	default List<MshowPcardDbto> selectByPhones(Set<String> phones) {
		AssertUtil.assertMethodRequire(phones, "phones");
		return phones.isEmpty() ? new ArrayList<>() : selectByMap(MapParams.build().addInField("f_phone", phones));
	}

	/** The cards of these ids in pinyin order of their names; a thread Section pages it. */
	default List<MshowPcardDbto> selectByIdsOrderBySpell(Set<Integer> ids) {
		AssertUtil.assertMethodRequire(ids, "ids");
		if (ids.isEmpty()) {
			// no query runs, so the Section bound for it must not page a later one
			SectionUtil.takeThreadSection();
			return new ArrayList<>();
		}
		return selectByMap(MapParams.build().addInField("f_id", ids).ascBy("f_full_spell").ascBy("f_id"));
	}

	/**
	 * Sets the named card properties to null on the card (exactly one row). Only plain card
	 * properties may be named; the owner and the expiry are not removable.
	 */
	default void updateMoreAttrNullById(int id, String[] fields) {
		AssertUtil.assertMethodRequire(fields, "fields");
		AssertUtil.assertMethodRequire(fields.length > 0, "要删除的属性数不能为0");
		Set<String> columns = new LinkedHashSet<>();
		for (String field : fields) {
			boolean removable;
			try {
				removable = !Modifier.isStatic(MshowPcardDbto.class.getDeclaredField(field).getModifiers())
						&& !"ownerId".equals(field) && !"expireDate".equals(field);
			} catch (NoSuchFieldException | RuntimeException e) {
				removable = false;
			}
			AssertUtil.assertNoBadReq(removable, Status.BadReq.illParam, "名片的属性:[%s]不能删除", field);
			columns.add(AbstractDbtoEntity.toDbField(field));
		}
		MapParams params = MapParams.buildId(id).addSetAttrNull(columns);
		int success = getSqlSession().update(createStatement("updateAttrNullById"), params);
		AssertUtil.assertStoreSuccess(success <= 1, "保存数据条件有问题导致修改多条数据:[%s]", params);
		AssertUtil.assertGetHaveData(success == 1, "名片:[%s]不存在", id);
	}
}
