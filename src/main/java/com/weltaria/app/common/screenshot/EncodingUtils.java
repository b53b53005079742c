/*
 * Renders text as a QR code image file. zxing encodes the content into a bit matrix, and each
 * module becomes a black or white pixel of an ARGB bitmap. The bitmap is written as a PNG into the
 * app's cache directory, and its absolute path is returned.
 */
package com.weltaria.app.common.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.weltaria.common.UserApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class EncodingUtils {
	private static final String TAG = "DBT-EncodingUtils";

	/**
	 * 生成 widthPix x heightPix（至少为二维码本身大小）的二维码图片（PNG），存到应用缓存目录，返回文件路径；失败返回 ""
	 */
	public static String getPathQRCode(Context ctx, String content, int widthPix, int heightPix) {
		// Invalid input and any later failure both give an empty string, so callers test for ""
		// rather than catching exceptions.
		if (ctx == null || TextUtils.isEmpty(content) || widthPix <= 0 || heightPix <= 0) {
			UserApp.LogD(TAG, "二维码参数错误");
			return "";
		}
		try {
			Map<EncodeHintType, Object> hints = new HashMap<>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// UTF-8 lets non-ASCII text encode, and a margin of 1 leaves a one-module quiet zone
			// around the code.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

			// 尺寸小于二维码本身时，zxing 返回的矩阵比要求的大
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Row-major fill: pixel (x, y) sits at index y * width + x, matching the
					// stride passed to setPixels.
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

			File dir = ctx.getExternalCacheDir();
			if (dir == null) {
				dir = ctx.getCacheDir();
			}
			// The millisecond timestamp gives each call its own file name, so earlier images are
			// not overwritten.
			File file = new File(dir, "qrcode_" + System.currentTimeMillis() + ".png");
			FileOutputStream out = new FileOutputStream(file);
			try {
				if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
					return "";
				}
			} finally {
				out.close();
			}
			UserApp.LogD(TAG, "二维码生成成功:" + file.getAbsolutePath());
			return file.getAbsolutePath();
		} catch (Exception e) {
			UserApp.LogD(TAG, "二维码生成失败:" + e.getMessage());
			return "";
		}
	}
}
