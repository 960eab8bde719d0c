package com.braletor.mshow.model.dbto.able;

/** Something that names one goods. */
public interface HaveGoods {
	Integer showGoodsId();
}
