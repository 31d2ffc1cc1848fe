/*
 * Runs a camera preview on a SurfaceView with the old Camera API. surfaceCreated always tries
 * openCamera, onResume tries it only once a surface exists, and openCamera returns early while a
 * camera is held; onPause and surfaceDestroyed release the camera and any recording. openCamera
 * reads the flash, focus, exposure and zoom capabilities that the cycle and zoom methods step
 * through. A photo uses jpegRotation from the orientation listener plus the location and sensor
 * values pushed in from outside; it is saved as JPEG with an EXIF direction, and the preview
 * restarts a second later. In video mode the shutter starts or stops a MediaRecorder.
 */
package com.zalvolor.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import com.zalvolor.R;
import com.zalvolor.bean.AppPaths;
import com.zalvolor.ui.acitivty.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 自定义相机的取景: 打开摄像头预览; 点按对焦, 拍照前自动对焦; 双指或滑杆缩放; 人脸框; 闪光灯、对焦、
 * 曝光的切换; 前后摄像头; 照片(带方向和位置)存到 AppPaths.PHOTO_DIR, 录像模式下录制视频.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Null whenever no camera is held; most methods check it before use.
	 */
	public Camera camera;
	/**
	 * Index passed to Camera.open; switchCamera steps it through getNumberOfCameras.
	 */
	public int cameraId = 0;
	public boolean isVideo = false;
	/**
	 * Filled by openCamera. exposures lists every compensation step as a string, or is null when
	 * min and max are both 0.
	 */
	public List<String> supportedFlashValues, supportedFocusValues, exposures;
	public boolean hasZoom;
	public int maxZoom;
	/**
	 * Detected faces in camera coordinates, cleared when the camera closes or the preview
	 * restarts.
	 */
	public Camera.Face[] faces;
	// 对焦结果: 0 无, 1 成功, 2 失败
	public int focusResult = 0;
	/**
	 * onDraw shows the focus box for 1000 ms after this time.
	 */
	public long focusCompleteTime;
	// 界面文字的旋转角度, 使其随手机方向保持正立
	public int uiRotation = 0;
	// 自拍定时的提示音任务
	public TimerTask pendingTimerTask;

	/**
	 * Positions in the supported lists. Flash and focus restart at 0 on a camera switch, and
	 * exposure restarts at the entry "0" on each open.
	 */
	private int flashIndex, focusIndex, exposureIndex, zoom;
	/**
	 * Rotation for the JPEG and for the video orientation hint, kept current by
	 * onOrientationChanged.
	 */
	private int jpegRotation;
	/**
	 * hasSurface lets onResume open the camera only after surfaceCreated; faceDetecting records
	 * whether detection must be stopped or restarted.
	 */
	private boolean hasSurface, faceDetecting;
	private Location location;
	/**
	 * Latest accelerometer and magnetometer readings; saveDirection needs both.
	 */
	private float[] gravity, geomagnetic;
	/**
	 * Non-null only while recording.
	 */
	private MediaRecorder recorder;
	private File videoFile;
	private final ToastHolder toastHolder = new ToastHolder(this);
	private final ScaleGestureDetector scaleDetector;
	private final OrientationEventListener orientationListener;
	private final Paint paint = new Paint();

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		// A SurfaceView skips onDraw by default; this enables it for the face and focus boxes.
		setWillNotDraw(false);
		scaleDetector = new ScaleGestureDetector(context, new PinchZoomListener(this, (byte) 0));
		orientationListener = new CameraOrientationListener(this, context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
	}

	private Activity activity() {
		// The view must sit in an Activity, or this cast fails.
		return (Activity) getContext();
	}

	public void onResume() {
		orientationListener.enable();
		if (hasSurface) {
			openCamera();
		}
	}

	public void onPause() {
		orientationListener.disable();
		closeCamera();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		closeCamera();
	}

	private void openCamera() {
		// Both open paths can run, so a held camera is kept instead of being opened twice.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open(cameraId);
			camera.setPreviewDisplay(getHolder());
		} catch (Exception e) {
			// Leaves camera null so every later check treats the camera as closed.
			camera = null;
			showToast("无法打开相机");
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		supportedFlashValues = parameters.getSupportedFlashModes();
		supportedFocusValues = parameters.getSupportedFocusModes();
		exposures = null;
		if (parameters.getMinExposureCompensation() != 0 || parameters.getMaxExposureCompensation() != 0) {
			exposures = new ArrayList<String>();
			// Min -2 and max 2 give the five entries "-2" to "2", and exposureIndex 2 points at
			// "0".
			for (int i = parameters.getMinExposureCompensation(); i <= parameters.getMaxExposureCompensation(); i++) {
				exposures.add(String.valueOf(i));
			}
			exposureIndex = exposures.indexOf("0");
		}
		hasZoom = parameters.isZoomSupported();
		maxZoom = hasZoom ? parameters.getMaxZoom() : 0;
		zoom = 0;
		// The activity layout must contain zoom_seekbar; its max follows the zoom range of the
		// camera just opened.
		SeekBar zoomBar = (SeekBar) activity().findViewById(R.id.zoom_seekbar);
		zoomBar.setMax(maxZoom);
		zoomBar.setVisibility(hasZoom ? VISIBLE : GONE);
		camera.startPreview();
		// Face detection starts only when the hardware can detect at least one face.
		if (parameters.getMaxNumDetectedFaces() > 0) {
			camera.setFaceDetectionListener(new FaceDetectionHandler(this));
			camera.startFaceDetection();
			faceDetecting = true;
		}
		activity().runOnUiThread(new ControlsVisibilityTask(this, true, activity()));
	}

	private void closeCamera() {
		// Recording stops first because stopRecording relocks the camera, which must still be
		// held.
		if (recorder != null) {
			stopRecording();
		}
		if (camera != null) {
			// The flag is cleared with the stop, so detection is not restarted on this camera.
			if (faceDetecting) {
				camera.stopFaceDetection();
				faceDetecting = false;
			}
			camera.stopPreview();
			camera.release();
			camera = null;
			faces = null;
		}
	}

	/**
	 * 换到下一个摄像头(前/后).
	 */
	public void switchCamera() {
		// With two cameras, id 0 goes to 1 and 1 back to 0; with one camera nothing changes.
		if (Camera.getNumberOfCameras() > 1) {
			closeCamera();
			cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
			// The indexes reset because the new camera may support different modes.
			flashIndex = 0;
			focusIndex = 0;
			openCamera();
			showToast(isFront() ? "前置摄像头" : "后置摄像头");
		}
	}

	public void switchVideo() {
		// A running recording is finished and saved before the mode flips.
		if (recorder != null) {
			stopRecording();
		}
		isVideo = !isVideo;
		showToast(isVideo ? "录像" : "拍照");
		activity().runOnUiThread(new ControlsVisibilityTask(this, true, activity()));
	}

	public void cycleFlash() {
		if (camera != null && supportedFlashValues != null && !supportedFlashValues.isEmpty()) {
			// Steps to the next supported mode and wraps: with 3 modes, index 2 goes to 0. Since
			// the index starts at 0, the first press selects entry 1.
			flashIndex = (flashIndex + 1) % supportedFlashValues.size();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(supportedFlashValues.get(flashIndex));
			camera.setParameters(parameters);
			showToast("闪光灯: " + supportedFlashValues.get(flashIndex));
		}
	}

	public void cycleFocus() {
		if (camera != null && supportedFocusValues != null && !supportedFocusValues.isEmpty()) {
			focusIndex = (focusIndex + 1) % supportedFocusValues.size();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFocusMode(supportedFocusValues.get(focusIndex));
			camera.setParameters(parameters);
			showToast("对焦: " + supportedFocusValues.get(focusIndex));
		}
	}

	public void cycleExposure() {
		if (camera != null && exposures != null) {
			// Wraps like the flash cycle: from "2" in the list "-2".."2" it goes back to "-2".
			exposureIndex = (exposureIndex + 1) % exposures.size();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setExposureCompensation(Integer.parseInt(exposures.get(exposureIndex)));
			camera.setParameters(parameters);
			showToast("曝光: " + exposures.get(exposureIndex));
		}
	}

	/**
	 * 缩放到第value级; updateSeekBar时滑杆跟着动.
	 */
	public void zoomTo(int value, boolean updateSeekBar) {
		if (camera == null || !hasZoom) {
			return;
		}
		// Clamps to 0..maxZoom: with maxZoom 30, 45 becomes 30 and -3 becomes 0.
		zoom = Math.max(0, Math.min(maxZoom, value));
		Camera.Parameters parameters = camera.getParameters();
		parameters.setZoom(zoom);
		camera.setParameters(parameters);
		if (updateSeekBar) {
			((SeekBar) activity().findViewById(R.id.zoom_seekbar)).setProgress(zoom);
		}
	}

	/**
	 * 双指缩放: 找缩放倍数最接近 当前倍数×factor 的那一级.
	 */
	public void scaleZoom(float factor) {
		// Zoom ratios are magnification times 100. Ratios 100, 150, 200, 300 at level 1 with
		// factor 1.5 give target 225, and the nearest is 200 at level 2.
		List<Integer> ratios = camera.getParameters().getZoomRatios();
		// Also guards a zoom level that lies outside the ratio list.
		if (ratios == null || ratios.size() <= zoom) {
			return;
		}
		float target = ratios.get(zoom) * factor;
		int best = zoom;
		for (int i = 0; i < ratios.size(); i++) {
			// The strict comparison keeps the level found first on a tie, starting from the
			// current level.
			if (Math.abs(ratios.get(i) - target) < Math.abs(ratios.get(best) - target)) {
				best = i;
			}
		}
		zoomTo(best, true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Only a one-finger release that is not part of a pinch starts focusing, and only in auto
		// or macro focus mode.
		if (event.getAction() == MotionEvent.ACTION_UP && event.getPointerCount() == 1 && !scaleDetector.isInProgress()
				&& camera != null && autoFocusing()) {
			// Clearing the result hides the previous focus box until the new result arrives.
			focusResult = 0;
			camera.autoFocus(new AutoFocusStateCallback(this));
			invalidate();
		}
		// Every touch is consumed, so the scale detector sees the whole gesture.
		return true;
	}

	private boolean autoFocusing() {
		String mode = camera.getParameters().getFocusMode();
		return Camera.Parameters.FOCUS_MODE_AUTO.equals(mode) || Camera.Parameters.FOCUS_MODE_MACRO.equals(mode);
	}

	/**
	 * 快门: 录像模式下开始或停止录像; 拍照时先隐藏控制按钮, 需要时先对焦再拍.
	 */
	public void takePicturePressed() {
		if (camera == null) {
			return;
		}
		// In video mode the shutter toggles recording and never takes a still.
		if (isVideo) {
			if (recorder == null) {
				startRecording();
			} else {
				stopRecording();
			}
			return;
		}
		// Controls are hidden before the shot; resetPreview shows them again.
		activity().runOnUiThread(new ControlsVisibilityTask(this, false, activity()));
		if (autoFocusing()) {
			// Focuses first in auto or macro mode; in any other mode it shoots at once.
			camera.autoFocus(new FocusCompleteCallback(this));
		} else {
			takePicture();
		}
	}

	public void onAutoFocusCompleted() {
		takePicture();
	}

	public void onTimerElapsed() {
		// Posts the shutter to the UI thread, so this can be called from any thread.
		activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				takePicturePressed();
			}
		});
	}

	private void takePicture() {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setRotation(jpegRotation);
		// Clearing first means a shot without a current location carries no GPS data from an
		// earlier shot.
		parameters.removeGpsData();
		if (location != null) {
			parameters.setGpsLatitude(location.getLatitude());
			parameters.setGpsLongitude(location.getLongitude());
			parameters.setGpsAltitude(location.getAltitude());
			// Location time is in milliseconds, and the GPS timestamp is in seconds.
			parameters.setGpsTimestamp(location.getTime() / 1000);
			parameters.setGpsProcessingMethod(location.getProvider());
		}
		camera.setParameters(parameters);
		camera.takePicture(new ShutterLogCallback(this), null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				// Files are named by capture time in milliseconds.
				File file = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + ".jpg");
				try {
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					try {
						out.write(data);
					} finally {
						// Closed in finally, so the stream is released even if the write throws.
						out.close();
					}
					// The direction is written after the JPEG is complete on disk, because
					// ExifInterface rewrites the file in place.
					saveDirection(file);
					((CameraActivity) getContext()).onMediaSaved(file);
					showToast("照片已保存");
				} catch (IOException e) {
					showToast("照片保存失败");
				}
				// Runs after success and after failure alike, so the preview and the controls
				// return a second later.
				postDelayed(new PreviewResetTask(CameraPreview.this), 1000);
			}
		});
	}

	/**
	 * 照片的拍摄方向(指南针), 由重力和磁场传感器算出, 写进EXIF.
	 */
	private void saveDirection(File file) {
		float[] rotation = new float[9];
		// Skipped until both sensors have reported and a valid rotation matrix can be built.
		if (gravity == null || geomagnetic == null || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
			return;
		}
		float[] orientation = new float[3];
		SensorManager.getOrientation(rotation, orientation);
		// An azimuth of -90 degrees becomes round(270) % 360 = 270, and 90 becomes 450 % 360 = 90.
		int degrees = (int) Math.round(Math.toDegrees(orientation[0]) + 360) % 360;
		try {
			ExifInterface exif = new ExifInterface(file.getPath());
			// EXIF stores a rational, so 270 is written as "270/1"; the reference M marks magnetic
			// north.
			exif.setAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION, degrees + "/1");
			exif.setAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION_REF, "M");
			exif.saveAttributes();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void resetPreview() {
		if (camera != null) {
			// Taking a picture stops the preview, so it is restarted here, together with face
			// detection if it was on.
			camera.startPreview();
			if (faceDetecting) {
				camera.startFaceDetection();
			}
			faces = null;
			activity().runOnUiThread(new ControlsVisibilityTask(this, true, activity()));
		}
	}

	private void startRecording() {
		videoFile = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + ".mp4");
		videoFile.getParentFile().mkdirs();
		// MediaRecorder can use the camera only once it is unlocked. The setters keep the order
		// MediaRecorder requires: sources, then format, then encoders and output.
		camera.unlock();
		recorder = new MediaRecorder();
		recorder.setCamera(camera);
		recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		recorder.setOutputFile(videoFile.getPath());
		recorder.setPreviewDisplay(getHolder().getSurface());
		recorder.setOrientationHint(jpegRotation);
		try {
			recorder.prepare();
			recorder.start();
			activity().runOnUiThread(new ControlsVisibilityTask(this, false, activity()));
			showToast("开始录像");
		} catch (Exception e) {
			recorder.release();
			recorder = null;
			camera.lock();
			showToast("无法录像");
		}
	}

	private void stopRecording() {
		try {
			// stop throws when no valid data was recorded, such as for a clip stopped right after
			// it started. The file is then deleted and nothing is reported as saved.
			recorder.stop();
			((CameraActivity) getContext()).onMediaSaved(videoFile);
			showToast("录像已保存");
		} catch (RuntimeException e) {
			videoFile.delete();
		}
		// Release and relock run on both paths, leaving recorder null and the camera usable.
		recorder.release();
		recorder = null;
		camera.lock();
		activity().runOnUiThread(new ControlsVisibilityTask(this, true, activity()));
	}

	public void onAccelSensorChanged(SensorEvent event) {
		// Copied because the sensor framework may reuse the event's array.
		gravity = event.values.clone();
	}

	public void onMagneticSensorChanged(SensorEvent event) {
		geomagnetic = event.values.clone();
	}

	public void updateLocation(Location location) {
		this.location = location;
	}

	/**
	 * 手机方向(度)取整到90度: 照片按它旋转, 界面文字反向旋转.
	 */
	public void onOrientationChanged(int orientation) {
		if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
			return;
		}
		// Rounds to the nearest quarter turn: 44 gives 0, 46 gives 90, and 350 gives 395/90*90 =
		// 360, which % 360 makes 0.
		int rotation = (orientation + 45) / 90 * 90 % 360;
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		// A back camera with sensor orientation 90 at rotation 90 gives 180. A front camera with
		// sensor orientation 270 at rotation 90 gives (270-90+360)%360 = 180, because front images
		// are mirrored.
		jpegRotation = isFront() ? (info.orientation - rotation + 360) % 360 : (info.orientation + rotation) % 360;
		// Text turns the opposite way: rotation 90 gives uiRotation 270. The view redraws only
		// when this value changes.
		if (uiRotation != (360 - rotation) % 360) {
			uiRotation = (360 - rotation) % 360;
			invalidate();
		}
	}

	public boolean isFront() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	public void showToast(String message) {
		// Posted to the UI thread, so camera callbacks on other threads can show a toast.
		activity().runOnUiThread(new ToastShowTask(this, toastHolder, activity(), message));
	}

	/**
	 * 人脸框(相机坐标 -1000..1000 映射到视图); 对焦后1秒内显示对焦框: 绿成功, 红失败.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (faces != null) {
			paint.setColor(Color.YELLOW);
			for (Camera.Face face : faces) {
				// Face coordinates run from -1000 to 1000: a left edge of -500 on a 1080 px wide
				// view maps to 500*1080/2000 = 270.
				canvas.drawRect((face.rect.left + 1000) * getWidth() / 2000f, (face.rect.top + 1000) * getHeight() / 2000f,
						(face.rect.right + 1000) * getWidth() / 2000f, (face.rect.bottom + 1000) * getHeight() / 2000f, paint);
			}
		}
		// The focus box appears only within 1000 ms of the last focus result.
		if (focusResult != 0 && System.currentTimeMillis() - focusCompleteTime < 1000) {
			paint.setColor(focusResult == 1 ? Color.GREEN : Color.RED);
			// The half-side is an eighth of the shorter side: a 720 px width gives 90, a centered
			// 180 px square.
			float side = Math.min(getWidth(), getHeight()) / 8f;
			canvas.drawRect(getWidth() / 2f - side, getHeight() / 2f - side, getWidth() / 2f + side, getHeight() / 2f + side, paint);
			// Redraws after a second so the box disappears once its time is up.
			postInvalidateDelayed(1000);
		}
	}
}
