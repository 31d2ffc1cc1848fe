/*
 * Scan loop for QR and barcodes. The constructor sets the zxing hints, starts a decode thread and
 * requests the first preview frame. On that thread, decode either posts SUCCEEDED with the result
 * and a greyscale bitmap, or posts FAILED, which asks for the next frame. quit stops the loop and
 * drops pending results.
 */
package com.zalvolor.bean.support.qrcode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalvolor.bean.support.qrcode.camera.QrCodeScanner;
import com.zalvolor.ui.acitivty.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫描循环: 预览帧在解码线程里用zxing解码, 成功交给CaptureActivity.handleDecode, 失败再取下一帧.
 */
public final class DecodeHandler extends Handler {

	/**
	 * DECODE is handled by the decode thread; SUCCEEDED and FAILED are handled by this handler.
	 */
	private static final int DECODE = 1, SUCCEEDED = 2, FAILED = 3;

	private final CaptureActivity activity;
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decoder;
	private final MultiFormatReader reader = new MultiFormatReader();
	/**
	 * Set to false by quit, so that results already queued are ignored.
	 */
	private boolean running = true;

	public DecodeHandler(CaptureActivity activity, Vector<BarcodeFormat> formats, String charset) {
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// With no formats given, no format hint is set and the reader tries all the formats it
		// supports.
		if (formats != null && !formats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		}
		if (charset != null) {
			hints.put(DecodeHintType.CHARACTER_SET, charset);
		}
		reader.setHints(hints);
		// The thread must be started before getLooper, which waits until the thread's looper is
		// ready.
		decodeThread.start();
		decoder = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == DECODE) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};
		activity.drawViewfinder();
		// The frame comes back to the decoder handler; arg1 and arg2 carry the width and height
		// read in handleMessage.
		QrCodeScanner.getInstance().requestPreviewFrame(decoder, DECODE);
	}

	private void decode(byte[] data, int width, int height) {
		// The whole frame is used as the crop area, with no mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			byte[] luminance = source.getMatrix();
			// The luminance bytes are expanded into opaque grey pixels. For example, byte 0x80
			// becomes 0xff808080.
			int[] pixels = new int[width * height];
			for (int i = 0; i < pixels.length; i++) {
				int grey = luminance[i] & 0xff;
				pixels[i] = 0xff000000 | grey * 0x010101;
			}
			Bitmap barcode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			barcode.setPixels(pixels, 0, width, 0, 0, width, height);
			// Handing the result back as a message moves it from the decode thread to this
			// handler's thread.
			obtainMessage(SUCCEEDED, new Object[] { result, barcode }).sendToTarget();
		} catch (ReaderException e) {
			// Frames with no code are normal; FAILED just leads to another frame request.
			sendEmptyMessage(FAILED);
		} finally {
			// The reader is reset after every frame, whether decoding succeeded or failed, ready
			// for the next one.
			reader.reset();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (!running) {
			// Messages that arrive after quit are dropped, so the activity is not called once it
			// has stopped scanning.
			return;
		}
		if (msg.what == SUCCEEDED) {
			Object[] decoded = (Object[]) msg.obj;
			activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
		} else if (msg.what == FAILED) {
			// Only one frame is requested at a time, so frames never pile up in the decode thread.
			QrCodeScanner.getInstance().requestPreviewFrame(decoder, DECODE);
		}
	}

	public void quit() {
		running = false;
		// Ending the decode thread discards any frames still waiting to be decoded.
		decodeThread.quit();
		removeMessages(SUCCEEDED);
		removeMessages(FAILED);
	}
}
