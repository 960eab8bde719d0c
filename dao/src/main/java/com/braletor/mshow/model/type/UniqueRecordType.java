package com.braletor.mshow.model.type;

/** Code half of a unique record key (CommonDao.insertUniqueRecord): which kind of order number it reserves. */
public enum UniqueRecordType {
	productOrder, wxpayOrder
}
