package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.dbto.able.HaveGoods;
import com.braletor.mshow.model.type.SubjectType;

import java.util.Date;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

/** A goods an author shows (price in cents); useStatus: on show or not; topShow/topShowSorter pin it. */
@Getter
@Setter
public class SubjectGoodsDbto extends DbtoIntEntity implements HaveGoods {
	private static final long serialVersionUID = 1L;

	private Integer authorId;
	private String goodsTitleName;
	private String goodsDescription;
	private String goodsCover;
	private Integer price;
	private Boolean useStatus;
	private Double sorter;
	private Boolean topShow;
	private Double topShowSorter;
	private String authorUserAccount;
	private String authorNickname;
	private String authorPortrait;
	private String authorAppType;
	private Date createdTime;
	private Boolean publishStatus;

	@Override
	public Integer showGoodsId() {
		return getId();
	}

	public SubjectOverviewDbto tryFindOverview() {
		SubjectOverviewDbto overview = SubjectOverviewDbto.of(SubjectType.goods, getId(), authorId, goodsTitleName,
				goodsDescription, goodsCover);
		overview.setAuthorUserAccount(authorUserAccount);
		overview.setAuthorNickname(authorNickname);
		overview.setAuthorPortrait(authorPortrait);
		overview.setAuthorAppType(authorAppType);
		overview.setPublishStatus(publishStatus);
		return overview;
	}

	/** Takes the default cover when none is set; a required cover must then be there, and a cover is never blank. */
	public void validateCover(Optional<String> defaultCover, boolean require) {
		if (goodsCover == null) {
			goodsCover = defaultCover.orElse(null);
		}
		AssertUtil.assertMethodRequire(!require || goodsCover != null, "goodsCover");
		AssertUtil.assertNoBadReq(goodsCover == null || !goodsCover.trim().isEmpty(), Status.BadReq.illParam, "商品:[%s]的封面不能为空白", getId());
	}

	/** A required price must be there; a price is never negative. */
	public void validatePrice(boolean require) {
		AssertUtil.assertMethodRequire(!require || price != null, "price");
		AssertUtil.assertNoBadReq(price == null || price >= 0, Status.BadReq.illParam, "商品:[%s]的价格:[%s]不能小于0", getId(), price);
	}

	public void valiInsert() {
		AssertUtil.assertMethodRequire(authorId, "authorId");
		AssertUtil.assertMethodRequire(goodsTitleName, "goodsTitleName");
		AssertUtil.assertMethodRequire(sorter, "sorter");
		validateCover(Optional.empty(), true);
		validatePrice(true);
	}

	/** A goods stays with its author. */
	public void valiUpdate() {
		AssertUtil.assertNoBadReq(authorId == null, Status.BadReq.illParam, "不能修改商品的作者:[%s]", authorId);
		validateCover(Optional.empty(), false);
		validatePrice(false);
	}
}
