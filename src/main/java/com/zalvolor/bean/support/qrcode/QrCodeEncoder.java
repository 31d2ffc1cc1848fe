/*
 * Encodes a text as a 400 by 400 QR code bitmap by copying each module of the ZXing bit matrix
 * into a row-major pixel array, black where a module is set and white where it is clear.
 */
package com.zalvolor.bean.support.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 二维码生成: a black on white QR code of a text.
 */
public final class QrCodeEncoder {

	private static final int SIZE = 400;

	public static Bitmap createQrCode(String text) throws WriterException {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
		int[] pixels = new int[SIZE * SIZE];
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				// Pixel (x, y) lands at index y * 400 + x, which matches the stride of 400 passed
				// to setPixels.
				pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
		return bitmap;
	}
}
