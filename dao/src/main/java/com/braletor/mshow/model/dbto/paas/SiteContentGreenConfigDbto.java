/*
 * Holds a site's content moderation setting as two comma-separated strings of scene enum names and
 * converts them to and from scene arrays. createDefaultConfig builds the strings by joining the
 * names of every scene constant. showTextScenes and showPhotoScenes split the stored string, trim
 * each piece, drop blank pieces and map each name back through the enum's valueOf.
 */
package com.braletor.mshow.model.dbto.paas;

import com.braletor.framework.core.exception.BusyException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.able.UseStatusOptional;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.third.aliyun.model.content.photo.PhotoScene;
import com.braletor.framework.third.aliyun.model.content.text.TextScene;

import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.stream.Stream;

import lombok.Getter;
import lombok.Setter;

/** A site's content moderation setting: the text and photo scenes checked (comma-separated scene names). */
@Getter
@Setter
public class SiteContentGreenConfigDbto extends DbtoIntEntity implements UseStatusOptional {
	private Integer siteId;
	private Boolean useStatus;
	private String textScenes;
	private String photoScenes;

	/** The setting used when a site configured none: every scene. */
	public static SiteContentGreenConfigDbto createDefaultConfig() {
		SiteContentGreenConfigDbto config = new SiteContentGreenConfigDbto();
		config.setUseStatus(true);
		config.setTextScenes(join(TextScene.values()));
		config.setPhotoScenes(join(PhotoScene.values()));
		return config;
	}

	@Override
	public boolean showUseStatus() {
		// Only an explicit true counts as on; a null useStatus reads as off.
		return Boolean.TRUE.equals(useStatus);
	}

	public TextScene[] showTextScenes() {
		return parse(textScenes, TextScene::valueOf, TextScene[]::new);
	}

	public PhotoScene[] showPhotoScenes() {
		return parse(photoScenes, PhotoScene::valueOf, PhotoScene[]::new);
	}

	private static String join(Enum<?>[] scenes) {
		// Names go in declaration order, separated by a bare comma, so that parse reads them back
		// unchanged.
		return String.join(",", Stream.of(scenes).map(Enum::name).toArray(String[]::new));
	}

	private static <E> E[] parse(String scenes, Function<String, E> valueOf, IntFunction<E[]> array) {
		// A null string gives an empty array rather than an error.
		if (scenes == null) return array.apply(0);
		try {
			// For example, "A, ,B" splits into three pieces, and the blank middle one is dropped
			// after trimming. An empty string likewise ends as an empty array.
			return Stream.of(scenes.split(",")).map(String::trim).filter(s -> !s.isEmpty()).map(valueOf).toArray(array);
		} catch (IllegalArgumentException e) {
			// An unknown name makes valueOf throw IllegalArgumentException, which is reported as a
			// site configuration error quoting the whole raw string.
			throw new BusyException(Status.Busy.dataUnConfigSite, "内容审核配置的场景:[%s]有误", scenes);
		}
	}
}
