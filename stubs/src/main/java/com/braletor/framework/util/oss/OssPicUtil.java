// Replacement of the maker's OSS picture-processing helper: the processing the storage did on its side
// (resize, blur, shade, average colour) is done locally with java.awt / ImageIO.
package com.braletor.framework.util.oss;

import com.braletor.framework.core.exception.HandleIOException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class OssPicUtil {

	/**
	 * Scales the picture (URL or bucket key) down to maxWitdh, blurs it with a box blur of radius shadeFine, then
	 * shades it: the blurred picture and black are blended in the ratio realPercent : shadePercent (values above 1
	 * are read as percents). The result is written to a temp jpg whose file: URL goes through save; returns its answer.
	 */
	public static String downShadeBlur(String url, Integer maxWitdh, Double realPercent, Double shadePercent,
			Integer shadeFine, Function<String, String> save) {
		BufferedImage src = read(url);
		if (src == null) throw new HandleIOException(new IOException("unreadable picture"), "无法读取图片:[%s]", url);
		int w = src.getWidth(), h = src.getHeight();
		if (maxWitdh != null && maxWitdh > 0 && w > maxWitdh) {
			h = Math.max(1, (int) Math.round(h * (double) maxWitdh / w));
			w = maxWitdh;
		}
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(src, 0, 0, w, h, Color.WHITE, null);
		g.dispose();
		int[] px = img.getRGB(0, 0, w, h, null, 0, w);
		int r = shadeFine == null ? 0 : shadeFine;
		if (r > 0) {
			px = boxBlur(px, w, h, r, true);
			px = boxBlur(px, w, h, r, false);
		}
		double real = fraction(realPercent, 1d), shade = fraction(shadePercent, 0d);
		double keep = real + shade <= 0 ? 1d : real / (real + shade);
		for (int i = 0; i < px.length; i++) {
			int p = px[i];
			px[i] = ((int) (((p >> 16) & 255) * keep) << 16) | ((int) (((p >> 8) & 255) * keep) << 8)
					| (int) ((p & 255) * keep);
		}
		img.setRGB(0, 0, w, h, px, 0, w);
		File tmp = null;
		try {
			tmp = File.createTempFile("oss-shade-", ".jpg");
			ImageIO.write(img, "jpg", tmp);
			return save.apply(tmp.toURI().toString());
		} catch (IOException e) {
			throw new HandleIOException(e, "生成模糊图片:[%s]失败", url);
		} finally {
			if (tmp != null) tmp.delete();
		}
	}

	/** Average colour "#rrggbb" of the picture (URL or bucket key), null when it cannot be read. */
	public static String tryToAverageColer(String url) {
		BufferedImage img = read(url);
		if (img == null) return null;
		int w = img.getWidth(), h = img.getHeight();
		long r = 0, g = 0, b = 0;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int p = img.getRGB(x, y);
				r += (p >> 16) & 255;
				g += (p >> 8) & 255;
				b += p & 255;
			}
		}
		long n = (long) w * h;
		return String.format("#%02x%02x%02x", r / n, g / n, b / n);
	}

	private static BufferedImage read(String url) {
		if (url == null) return null;
		try (InputStream in = OssHelper.openRes(url)) {
			return ImageIO.read(in);
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	private static double fraction(Double v, double dflt) {
		if (v == null) return dflt;
		return v > 1 ? v / 100d : Math.max(0d, v);
	}

	/** One pass of a box blur along rows (horizontal) or columns, edges clamped. */
	private static int[] boxBlur(int[] src, int w, int h, int r, boolean horizontal) {
		int[] out = new int[src.length];
		int lines = horizontal ? h : w, len = horizontal ? w : h;
		for (int l = 0; l < lines; l++) {
			for (int i = 0; i < len; i++) {
				int sr = 0, sg = 0, sb = 0, n = 0;
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
					int p = src[horizontal ? l * w + k : k * w + l];
					sr += (p >> 16) & 255;
					sg += (p >> 8) & 255;
					sb += p & 255;
				}
				out[horizontal ? l * w + i : i * w + l] = ((sr / n) << 16) | ((sg / n) << 8) | (sb / n);
			}
		}
		return out;
	}
}
