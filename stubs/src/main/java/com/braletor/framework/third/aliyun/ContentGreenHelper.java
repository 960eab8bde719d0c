// Replacement of the maker's Aliyun content-moderation helper: the remote service is replaced by a local
// analysis. Text is matched against a word list per scene (classpath green/<scene>.txt, lines "block:<word>" or
// "review:<word>"); a photo is judged only on whether it can be read (unreadable -> review).
package com.braletor.framework.third.aliyun;

import com.aliyuncs.profile.DefaultProfile;
import com.braletor.framework.core.exception.HandleIOException;
import com.braletor.framework.third.aliyun.model.content.SuggestionResult;
import com.braletor.framework.third.aliyun.model.content.photo.PhotoScene;
import com.braletor.framework.third.aliyun.model.content.text.TextScene;
import com.braletor.framework.third.aliyun.model.content.type.Suggestion;
import com.braletor.framework.util.http.HttpResStatusUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class ContentGreenHelper {
	private static final String REGION = "cn-shanghai";
	private static final Map<TextScene, List<String[]>> WORDS = new ConcurrentHashMap<>();

	public static DefaultProfile createProfile(String accessKey, String secret) {
		return DefaultProfile.getProfile(REGION, accessKey, secret);
	}

	/** The most serious word hit over the scenes (cause names scene and word); empty when the text hits nothing. */
	public static Optional<SuggestionResult> simpleSingleTextAnalysis(DefaultProfile profile, String text, TextScene... scenes) {
		SuggestionResult worst = null;
		if (text == null || scenes == null) return Optional.empty();
		String lower = text.toLowerCase();
		for (TextScene scene : scenes) {
			for (String[] entry : WORDS.computeIfAbsent(scene, ContentGreenHelper::loadWords)) {
				Suggestion level = Suggestion.valueOf(entry[0]);
				if (lower.contains(entry[1]) && (worst == null
						|| Suggestion.seriousSorter().compare(level, worst.getSuggestion()) > 0)) {
					worst = new SuggestionResult(level, String.format("文本场景[%s]命中词:[%s]", scene, entry[1]));
				}
			}
		}
		return Optional.ofNullable(worst);
	}

	/** One result per picture: pass when it can be read as a picture, review otherwise. No scene, no analysis. */
	public static PhotoAnalysis simplePhotoAnalysis(DefaultProfile profile, Set<String> urls, PhotoScene... scenes) {
		List<SuggestionResult> results = new ArrayList<>();
		if (urls != null && scenes != null && scenes.length > 0) {
			for (String url : urls) {
				results.add(readable(url) ? new SuggestionResult(Suggestion.pass, String.format("图片:[%s]可读取", url))
						: new SuggestionResult(Suggestion.review, String.format("图片场景%s无法读取图片:[%s],需人工审核",
								Arrays.toString(scenes), url)));
			}
		}
		return new PhotoAnalysis(results);
	}

	public static class PhotoAnalysis {
		private final List<SuggestionResult> results;

		PhotoAnalysis(List<SuggestionResult> results) {
			this.results = results;
		}

		/** The most serious picture result; empty when no picture was analysed. */
		public Optional<SuggestionResult> showSeriousResult() {
			return results.stream().max((a, b) -> Suggestion.seriousSorter().compare(a.getSuggestion(), b.getSuggestion()));
		}
	}

	private static boolean readable(String url) {
		if (!HttpResStatusUtil.isExist(url)) return false;
		try {
			URLConnection conn = (url.contains(":") ? new URL(url) : new java.io.File(url).toURI().toURL()).openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(10000);
			try (InputStream in = conn.getInputStream()) {
				return ImageIO.read(in) != null;
			}
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}

	private static List<String[]> loadWords(TextScene scene) {
		String name = "green/" + scene + ".txt";
		InputStream in = ContentGreenHelper.class.getClassLoader().getResourceAsStream(name);
		if (in == null) return Collections.emptyList();
		List<String[]> words = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null; ) {
				int colon = line.indexOf(':');
				String level = colon < 0 ? "" : line.substring(0, colon).trim();
				String word = colon < 0 ? "" : line.substring(colon + 1).trim().toLowerCase();
				if (!word.isEmpty() && (level.equals("block") || level.equals("review"))) words.add(new String[] { level, word });
			}
		} catch (IOException e) {
			throw new HandleIOException(e, "读取词库:[%s]失败", name);
		}
		return words;
	}
}
