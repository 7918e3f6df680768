/*
 * Gathers stateless static helpers for display sizing, the login flag, full-width text, code
 * bitmaps and link parsing. The two link readers share queryOf, which splits the text after the
 * first '?' into name/value pairs and leaves values undecoded.
 */
package dravara.android.TempletShop.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncation rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5
		// gives 5 px.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 是否已登录: the loginstate flag of the userinfo preferences.
	 */
	public static boolean checkLogin(Context context) {
		// False when the flag was never written.
		return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("loginstate", false);
	}

	/**
	 * 半角转全角, so that names of mixed characters wrap evenly.
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Space (32) becomes the ideographic space 12288 and printable ASCII 33 to 126 moves
			// up by 65248, e.g. 'A' (65) becomes 65313; other characters are left alone.
			if (c[i] == 32) {
				c[i] = (char) 12288;
			} else if (c[i] > 32 && c[i] < 127) {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	public static DisplayMetrics getScreen(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * 生成二维码: black modules on white.
	 */
	public static Bitmap createCode(String str, BarcodeFormat format) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// The bitmap is sized from the matrix's own width and height below, not from the requested
		// 400 by 400.
		BitMatrix matrix = new MultiFormatWriter().encode(str, format, 400, 400, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major: (3, 2) in a 400-wide matrix lands at index 803.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * The typeID and productID query parameters of a floor link, "" when absent.
	 */
	public static Map<String, String> findTypeIDorProductID(String url) {
		Map<String, String> query = queryOf(url);
		Map<String, String> idmap = new HashMap<String, String>();
		idmap.put("typeID", query.containsKey("typeID") ? query.get("typeID") : "");
		idmap.put("productID", query.containsKey("productID") ? query.get("productID") : "");
		return idmap;
	}

	/**
	 * A configured link "...?type=series&keys=12,0,0,0": its type ("" when absent) and its keys
	 * split on commas (none when absent), values left encoded.
	 */
	public static Map<String, List<String>> configType(String url) {
		Map<String, String> query = queryOf(url);
		Map<String, List<String>> infomap = new HashMap<String, List<String>>();
		List<String> types = new ArrayList<String>();
		types.add(query.containsKey("type") ? query.get("type") : "");
		infomap.put("type", types);
		List<String> keys = new ArrayList<String>();
		if (query.containsKey("keys")) {
			// String.split drops trailing empties, so "12,0," gives [12, 0], while an empty keys
			// value gives one empty element.
			keys.addAll(Arrays.asList(query.get("keys").split(",")));
		}
		infomap.put("keys", keys);
		return infomap;
	}

	private static Map<String, String> queryOf(String url) {
		Map<String, String> query = new HashMap<String, String>();
		int start = url.indexOf('?');
		if (start < 0) {
			return query;
		}
		for (String pair : url.substring(start + 1).split("&")) {
			int eq = pair.indexOf('=');
			// eq > 0 skips pairs with no name or no '='; a repeated name keeps its last value, so
			// "a=1&a=2" gives 2, and a '#' fragment stays inside the last value.
			if (eq > 0) {
				query.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return query;
	}
}
