/*
 * Holds the one camera used for scanning. init must run first, because until then getInstance
 * returns null. openDriver opens the camera and attaches it to the surface on first use, and
 * closeDriver releases it. The flash and frame requests do nothing while no camera is open.
 */
package com.zalvolor.bean.support.qrcode.camera;

import android.app.Application;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫描二维码用的摄像头: 打开/关闭预览, 闪光灯, 把预览帧交给解码.
 */
public final class QrCodeScanner {

	private static QrCodeScanner instance;

	private Camera camera;

	public static void init(Application application) {
		if (instance == null) {
			instance = new QrCodeScanner();
		}
	}

	public static QrCodeScanner getInstance() {
		return instance;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
		}
		// Preview is restarted on every call, so calling openDriver after a pause resumes a camera
		// that is already open.
		camera.startPreview();
	}

	public void closeDriver() {
		if (camera != null) {
			camera.stopPreview();
			// Releasing and then nulling the camera lets the next openDriver open it again.
			camera.release();
			camera = null;
		}
	}

	public void turnOn() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	public void turnOff() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String mode) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}

	/**
	 * 下一帧预览交给handler: what, arg1/arg2 = 预览宽高, obj = YUV数据.
	 */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null) {
			// The callback is one-shot, so the decoder must make a new request for each frame it
			// wants.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					Camera.Size size = camera.getParameters().getPreviewSize();
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}
}
