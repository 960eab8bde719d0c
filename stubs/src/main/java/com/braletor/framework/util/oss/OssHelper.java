// Replacement of the maker's OSS helper: object storage is a local folder; objects are addressed by a
// relative key, and the "server home" (a configurable URL prefix) + key is the object's full URL.
package com.braletor.framework.util.oss;

import com.braletor.framework.core.exception.HandleIOException;
import com.braletor.framework.util.asserts.AssertUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class OssHelper {
	private static final Pattern HAS_SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:.*");
	private static final Pattern SUFFIX = Pattern.compile(".+\\.([a-zA-Z0-9]{1,5})$");
	/** The bucket OssPicUtil reads relative keys from (the last helper built). */
	static volatile OssHelper current;

	private final Path folder;
	private final String serverHome;

	public OssHelper(@Value("${oss.local.folder:/var/tmp/mshow-oss}") String folder,
			@Value("${oss.server.home:file:/var/tmp/mshow-oss/}") String serverHome) {
		this.folder = Paths.get(folder).toAbsolutePath();
		this.serverHome = serverHome.endsWith("/") ? serverHome : serverHome + "/";
		current = this;
	}

	public String getServerHome() {
		return serverHome;
	}

	public boolean matchServerHome(String url) {
		return url != null && url.startsWith(serverHome);
	}

	/** Key -> full URL; a value already on the home, or any absolute URL, is returned as is. */
	public String assemServerHome(String path) {
		if (path == null || matchServerHome(path) || HAS_SCHEME.matcher(path).matches()) return path;
		return serverHome + (path.startsWith("/") ? path.substring(1) : path);
	}

	/** Copies the bytes the URL points at into the bucket; the suffix is taken from the URL's path. */
	public String uploadRes(String url) {
		AssertUtil.assertMethodRequire(url, "url");
		String path = stripQuery(url).replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*", "");
		Matcher m = SUFFIX.matcher(path.substring(path.lastIndexOf('/') + 1));
		return uploadRes(url, m.matches() ? m.group(1) : null);
	}

	/** Copies the bytes the URL points at into the bucket under content hash + suffix ("jpg" or ".jpg"); returns the key. */
	public String uploadRes(String url, String suffix) {
		AssertUtil.assertMethodRequire(url, "url");
		byte[] bytes = readAll(url);
		String dot = suffix == null ? "" : suffix.replaceFirst("^\\.+", "");
		String key = md5Hex(bytes) + (dot.isEmpty() ? "" : "." + dot.toLowerCase());
		try {
			Files.createDirectories(folder);
			Path target = folder.resolve(key);
			if (!Files.exists(target)) Files.write(target, bytes);
		} catch (IOException e) {
			throw new HandleIOException(e, "写入存储目录:[%s]失败", folder);
		}
		return key;
	}

	/** As uploadRes, but the URL's query string (e.g. picture processing parameters) stays on the returned key. */
	public String uploadResRetainParams(String url) {
		AssertUtil.assertMethodRequire(url, "url");
		int q = url.indexOf('?');
		return q < 0 ? uploadRes(url) : uploadRes(url.substring(0, q)) + url.substring(q);
	}

	public Function<String, String> uploadResFunction() {
		return this::uploadRes;
	}

	public Function<String, String> assemServerHomeFunction() {
		return this::assemServerHome;
	}

	/** (url, suffix) -> key */
	public BiFunction<String, String, String> uploadResSuffixFunction() {
		return this::uploadRes;
	}

	/** url or key -> full URL on this home, uploading first when it is elsewhere. */
	public Function<String, String> sureMatchServerHome() {
		return url -> {
			String full = assemServerHome(url);
			return full == null || matchServerHome(full) ? full : assemServerHome(uploadRes(full));
		};
	}

	/** Opens a URL, a key of this bucket or a local path; URLs on this home are read from the folder. */
	InputStream open(String url) throws IOException {
		String plain = stripQuery(url);
		if (matchServerHome(plain)) return Files.newInputStream(folder.resolve(plain.substring(serverHome.length())));
		if (plain.regionMatches(true, 0, "file:", 0, 5)) return Files.newInputStream(Paths.get(URI.create(plain)));
		if (!HAS_SCHEME.matcher(plain).matches()) {
			Path local = Paths.get(plain);
			return Files.newInputStream(local.isAbsolute() ? local : folder.resolve(plain));
		}
		URLConnection conn = new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(20000);
		conn.setRequestProperty("User-Agent", "Mozilla/5.0");
		return conn.getInputStream();
	}

	/** Opens through the current bucket (so keys and home URLs resolve), or as a plain URL when there is none. */
	static InputStream openRes(String url) throws IOException {
		OssHelper helper = current;
		return helper != null ? helper.open(url) : new URL(url).openStream();
	}

	private byte[] readAll(String url) {
		try (InputStream in = open(url)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			return out.toByteArray();
		} catch (IOException | RuntimeException e) {
			throw new HandleIOException(e, "读取资源:[%s]失败", url);
		}
	}

	private static String stripQuery(String url) {
		return url.replaceFirst("[?#].*$", "");
	}

	private static String md5Hex(byte[] bytes) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
