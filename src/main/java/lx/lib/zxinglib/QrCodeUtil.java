/*
 * Turns text into a square black-and-white QR code bitmap using ZXing's QRCodeWriter.
 */
package lx.lib.zxinglib;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具
 */
public class QrCodeUtil {

	/**
	 * 生成正方形二维码图片
	 *
	 * @param content 内容
	 * @param width   边长（像素）
	 * @return 二维码图片，内容为空或生成失败时为null
	 */
	public static Bitmap createQrCode(String content, int width) {
		// Null or empty content, and a non-positive size, return null before any encoding.
		if (content == null || content.length() == 0 || width <= 0) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// UTF-8 lets non-ASCII text encode, and a margin of 1 module keeps a thin quiet zone.
		// ZXing scales the matrix to width by width.
		hints.put(EncodeHintType.MARGIN, 1);
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content,
					BarcodeFormat.QR_CODE, width, width, hints);
			// Pixels are row-major: module (x, y) goes to index y*width + x, black when set. For
			// example, width 720 needs 518400 ints.
			int[] pixels = new int[width * width];
			for (int y = 0; y < width; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, width);
			return bitmap;
		} catch (WriterException e) {
			return null;
		}
	}
}
