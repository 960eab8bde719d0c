// Replacement of the maker's OSS watermark helper: rewrites the text marks inside a template picture URL.
package com.braletor.framework.util.oss;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

public class OssWatermarkUtil {

	/**
	 * Replaces each mark's segment [start, end) of the URL with its content encoded as the storage's watermark
	 * text parameter takes it (URL-safe base64, no padding). Marks are applied from the highest offset down so
	 * the offsets of the others stay valid.
	 */
	public static String resetWatermark(String templateUrl, List<OssWatermarkReplace> marks) {
		if (templateUrl == null || marks == null) return templateUrl;
		List<OssWatermarkReplace> sorted = new ArrayList<>(marks);
		sorted.sort(Comparator.comparingInt(OssWatermarkReplace::getStart).reversed());
		StringBuilder url = new StringBuilder(templateUrl);
		int limit = url.length();
		for (OssWatermarkReplace mark : sorted) {
			if (mark.getStart() < 0 || mark.getStart() > mark.getEnd() || mark.getEnd() > limit) {
				throw new BadReqException(Status.BadReq.illParam, "水印:[%s]的位置[%s,%s)超出模板地址或与其它水印重叠",
						mark.getContentKey(), mark.getStart(), mark.getEnd());
			}
			String content = mark.getWatermarkContent() == null ? "" : mark.getWatermarkContent();
			url.replace(mark.getStart(), mark.getEnd(), Base64.getUrlEncoder().withoutPadding()
					.encodeToString(content.getBytes(StandardCharsets.UTF_8)));
			limit = mark.getStart();
		}
		return url.toString();
	}
}
