// Replacement of the maker's OSS watermark model: one text mark of a template picture URL, the segment
// [start, end) of the URL that holds the mark's (encoded) text, and the card field (contentKey) that fills it.
package com.braletor.framework.util.oss;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OssWatermarkReplace {
	private String contentKey;
	private String watermarkContent;
	private int start;
	private int end;
}
