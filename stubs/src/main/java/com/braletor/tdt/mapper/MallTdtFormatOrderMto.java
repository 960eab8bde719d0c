// Replacement of the TDT message library: a paid order in the mall's format.
package com.braletor.tdt.mapper;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class MallTdtFormatOrderMto implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer siteId;
	private String orderNo;
	private String goodsMapper;
	private String goodsName;
	/** in cents */
	private Integer orderPrice;
	private Date payDate;
	private Integer tdtUserId;
}
