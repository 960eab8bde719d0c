// Replacement of the TDT message library: a goods entry in the mall's format.
package com.braletor.tdt.mapper;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class MallTdtFormatGoodsMto implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer siteId;
	private String goodsMapper;
	private String goodsName;
	/** in cents */
	private Integer goodsPrice;
	private Boolean newGoods;
	private Boolean rebate;
}
