/*
 * Hosts a custom camera: a preview view does the capture work while this activity forwards button
 * clicks, zoom changes, sensor, location and device-orientation updates to it. Listeners are
 * registered in onResume and removed in onPause, in step with the preview's own resume and pause.
 * A saved file is remembered as the last media and passed to the media scanner, and the gallery
 * button opens it in a viewer.
 */
package com.zalvolor.ui.acitivty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

import com.zalvolor.R;
import com.zalvolor.ui.widgets.CameraPreview;

import java.io.File;

/**
 * 自定义相机: 取景(CameraPreview)和它的控制按钮; 传感器、位置和手机方向交给取景; 最近一次拍下的照片或
 * 视频可以打开查看.
 */
public class CameraActivity extends Activity implements View.OnClickListener {

	CameraPreview cameraController;

	private SensorManager sensorManager;
	private final SensorEventListener accelListener = new CameraAccelListener(this);
	private final SensorEventListener magneticListener = new CameraMagneticListener(this);
	private final LocationListener locationListener = new CameraLocationListener(this);
	private OrientationEventListener orientationListener;

	// 最近一次拍下的照片或视频
	MediaRecord lastMedia;

	/**
	 * This one id list drives both click wiring in onCreate and counter-rotation in
	 * setOrientation, so a new control added here gets both.
	 */
	private static final int[] CONTROLS = { R.id.switch_camera, R.id.switch_video, R.id.flash, R.id.focus_mode,
			R.id.exposure, R.id.take_photo, R.id.gallery };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_activity);
		cameraController = (CameraPreview) findViewById(R.id.camera_preview);
		for (int id : CONTROLS) {
			findViewById(id).setOnClickListener(this);
		}
		((SeekBar) findViewById(R.id.zoom_seekbar)).setOnSeekBarChangeListener(new ZoomSeekBarListener(this, 0));
		orientationListener = new CameraOrientationListener(this, this);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getDefaultSensor returns null on devices lacking that sensor, and the matching listener
		// is then simply not registered.
		Sensor accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		if (accel != null) {
			sensorManager.registerListener(accelListener, accel, SensorManager.SENSOR_DELAY_NORMAL);
		}
		if (magnetic != null) {
			sensorManager.registerListener(magneticListener, magnetic, SensorManager.SENSOR_DELAY_NORMAL);
		}
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		for (String provider : locationManager.getProviders(true)) {
			// Asks every enabled provider for updates at most every 1000 ms with no minimum
			// distance; onPause removes the listener from all of them in one call.
			locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);
		}
		orientationListener.enable();
		cameraController.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(accelListener);
		sensorManager.unregisterListener(magneticListener);
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		orientationListener.disable();
		cameraController.onPause();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.take_photo) {
			cameraController.takePicturePressed();
		} else if (id == R.id.switch_camera) {
			cameraController.switchCamera();
		} else if (id == R.id.switch_video) {
			cameraController.switchVideo();
		} else if (id == R.id.flash) {
			cameraController.cycleFlash();
		} else if (id == R.id.focus_mode) {
			cameraController.cycleFocus();
		} else if (id == R.id.exposure) {
			cameraController.cycleExposure();
		} else if (id == R.id.gallery && lastMedia != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The viewer type is chosen by extension: a path ending in .mp4 opens as video,
			// anything else as image.
			intent.setDataAndType(lastMedia.uri, lastMedia.uri.getPath().endsWith(".mp4") ? "video/*" : "image/*");
			startActivity(intent);
		}
	}

	/**
	 * 手机转动时控制按钮反向转动, 保持正立.
	 */
	void setOrientation(int orientation) {
		if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
			return;
		}
		// Snaps the angle to the nearest multiple of 90 and negates it: 100 gives (145/90)*90 =
		// 90, so rotation 270; 350 gives 360 % 360 = 0, so rotation 0.
		int rotation = (360 - (orientation + 45) / 90 * 90 % 360) % 360;
		for (int id : CONTROLS) {
			findViewById(id).setRotation(rotation);
		}
	}

	/**
	 * 拍下的照片或视频: 记下它, 加入媒体库.
	 */
	public void onMediaSaved(File file) {
		long now = System.currentTimeMillis();
		// The same timestamp is passed twice, and the preview's front-camera flag and UI rotation
		// are captured as they are at save time.
		lastMedia = new MediaRecord(this, now, cameraController.isFront(), Uri.fromFile(file), now,
				cameraController.uiRotation);
		// Scanning the path adds the new file to the media store so other apps can find it; the
		// listener receives the scan result.
		MediaScannerConnection.scanFile(this, new String[] { file.getPath() }, null, new MediaScanListener(this));
	}
}
