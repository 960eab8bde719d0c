package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.core.exception.BusyException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.dbto.site.AccessVipServerDbto.PeriodUnit;
import com.braletor.mshow.model.dto.multi.MultiContent;
import com.braletor.mshow.model.dto.multi.MultiFactory;

import java.util.Date;
import java.util.function.Function;

import lombok.Getter;
import lombok.Setter;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** A user's person card (one per owner), valid until expireDate. */
@Getter
@Setter
public class MshowPcardDbto extends DbtoIntEntity {

	private Integer ownerId;
	private Integer styleId;
	private String name;
	/** pinyin of name, orders cards */
	private String fullSpell;
	private String headUrl;
	private String sign;
	private String phone;
	private String weixin;
	private String company;
	private String job;
	private Boolean privatePhone;
	private Boolean privateWeixin;
	/** hides company and job */
	private Boolean privateWork;
	private String multiContent;
	private Date expireDate;

	/** Card fields a share watermark may show, by name. */
	public enum FieldShow {
		name(MshowPcardDbto::getName), phone(MshowPcardDbto::getPhone), weixin(MshowPcardDbto::getWeixin),
		company(MshowPcardDbto::getCompany), job(MshowPcardDbto::getJob), sign(MshowPcardDbto::getSign);

		private final Function<MshowPcardDbto, Object> getter;

		FieldShow(Function<MshowPcardDbto, Object> getter) {
			this.getter = getter;
		}

		/** The value of the card field named key (null when the card has none); an unknown key is a misconfiguration. */
		public static Object getField(String key, MshowPcardDbto pcard) {
			for (FieldShow field : values()) {
				if (field.name().equals(key)) return field.getter.apply(pcard);
			}
			throw new BusyException(Status.Busy.dataUnConfigSite, "名片没有可展示的字段:[%s]", key);
		}
	}

	/** The new expiry after adding count units to this card's expiry (or to now when it is missing or past). */
	public Date reletExpireDate(PeriodUnit unit, Integer count) {
		return reletExpireDate(expireDate, unit, count);
	}

	/** base (or now when base is null or past) plus count units. */
	public static Date reletExpireDate(Date base, PeriodUnit unit, Integer count) {
		AssertUtil.assertDataComplete(unit != null && count != null, "服务周期不完整:[%s][%s]", count, unit);
		Date now = new Date();
		return unit.addTo(base == null || base.before(now) ? now : base, count);
	}

	/** Blanks the fields the owner marked private. */
	public void applyPrivate() {
		if (Boolean.TRUE.equals(privatePhone)) phone = null;
		if (Boolean.TRUE.equals(privateWeixin)) weixin = null;
		if (Boolean.TRUE.equals(privateWork)) {
			company = null;
			job = null;
		}
	}

	/** Turns this into the update that resets the card's multi content to the basic (empty) one. */
	public MshowPcardDbto createBasicContent() {
		multiContent = MultiFactory.toJson(new MultiContent());
		return this;
	}

	public void trySetPinyin() {
		if (name != null) fullSpell = toFullSpell(name);
	}

	/** Full pinyin of text (lower case, no tones); other characters are kept, letters lowered. */
	public static String toFullSpell(String text) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder spell = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// the format above is a valid combination
			}
			spell.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(Character.toLowerCase(c)));
		}
		return spell.toString();
	}

	/** A card created on access (bought or given): owner, expiry and the privacy flags are set. */
	public void valiCreateAccess() {
		AssertUtil.assertMethodRequire(ownerId, "ownerId");
		AssertUtil.assertMethodRequire(expireDate, "expireDate");
		AssertUtil.assertMethodRequire(privatePhone != null, "privatePhone不能为空");
		AssertUtil.assertMethodRequire(privateWeixin != null, "privateWeixin不能为空");
		AssertUtil.assertMethodRequire(privateWork != null, "privateWork不能为空");
	}

	/** Owner and expiry are not changed by a card update (the expiry follows the VIP service). */
	public void valiUpdate() {
		AssertUtil.assertNoBadReq(ownerId == null, Status.BadReq.illParam, "不能修改名片的所有者:[%s]", ownerId);
		AssertUtil.assertNoBadReq(expireDate == null, Status.BadReq.illParam, "不能直接修改名片的有效期:[%s]", expireDate);
	}
}
