/*
 * Robolectric tests that drive the scan screen and the custom camera screen end to end. scan
 * starts CaptureActivity, brings up its preview surface and reaches the Camera that the
 * QrCodeScanner singleton keeps privately. It checks the torch, then feeds that camera one preview
 * frame that frame builds from a ZXing-encoded QR code, and waits for the screen to finish. The
 * scan tests then read the intent it started. The camera test registers two shadow cameras before
 * it builds CameraActivity.
 */
package com.zalvolor.profile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvolor.R;
import com.zalvolor.bean.AppPaths;
import com.zalvolor.bean.support.qrcode.camera.QrCodeScanner;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.CameraActivity;
import com.zalvolor.ui.acitivty.CaptureActivity;
import com.zalvolor.ui.acitivty.QrcodeResultActivity;
import com.zalvolor.ui.widgets.CameraPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PROFILE-31, 32: the camera is Robolectric's; a test holds a code in front of it as a preview frame. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

	/**
	 * Preview frame size; an NV21 buffer of it holds 640*480 = 307200 luma bytes plus half as many
	 * chroma bytes, 460800 in all.
	 */
	private static final int WIDTH = 640, HEIGHT = 480;

	/** Starts the scan screen, lets its preview surface come up and shows the camera the code. */
	private static CaptureActivity scan(String code) throws Exception {
		// A silent phone with a flash: no beep (the JVM's module rules keep Robolectric's player from its file).
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// Declaring the flash feature lets the flash button act; the assertion after its click
		// expects torch mode on the same camera.
		FeatureInfo flash = new FeatureInfo();
		flash.name = PackageManager.FEATURE_CAMERA_FLASH;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(flash);
		CaptureActivity screen = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// The surface callback is called by hand so the screen opens the camera through
		// QrCodeScanner; the reflective read below expects that camera to be set by then.
		screen.surfaceCreated(((SurfaceView) screen.findViewById(R.id.preview_view)).getHolder());
		// The singleton keeps its Camera in a private field, so reflection is how the test reaches
		// it for the flash check and the preview callback.
		Field camera = QrCodeScanner.class.getDeclaredField("camera");
		camera.setAccessible(true);
		Camera device = (Camera) camera.get(QrCodeScanner.getInstance());
		screen.findViewById(R.id.bt_flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, device.getParameters().getFlashMode());
		// The frame goes to the preview callback the scanner registered; decoding and the next
		// start follow from there, so the test polls until the screen finishes.
		shadowOf(device).invokePreviewCallback(frame(code));
		Await.until(screen::isFinishing);
		return screen;
	}

	/** A preview frame (NV21) with the QR code of the text on white. */
	private static byte[] frame(String text) throws Exception {
		// The UTF-8 character-set hint lets the non-ASCII text of the first test come back from
		// the decoder unchanged.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
		// Every byte starts at 128, the neutral chroma value; the loop rewrites only the first
		// WIDTH*HEIGHT luma bytes, so the chroma half stays colourless.
		java.util.Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				// The 300x300 code is centred: (640-300)/2 = 170 and (480-300)/2 = 90, so pixel
				// (170, 90) reads module (0, 0) and pixel (469, 389) reads (299, 299); all else is
				// white.
				int cx = x - 170, cy = y - 90;
				boolean black = cx >= 0 && cy >= 0 && cx < 300 && cy < 300 && code.get(cx, cy);
				frame[y * WIDTH + x] = (byte) (black ? 0 : 255);
			}
		}
		return frame;
	}

	// PROFILE-31
	@Test
	public void scanATextCodeShowsTheResult() throws Exception {
		CaptureActivity screen = scan("会员卡 8848");
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(QrcodeResultActivity.class.getName(), next.getComponent().getClassName());
		QrcodeResultActivity result = Robolectric.buildActivity(QrcodeResultActivity.class, next).setup().get();
		assertEquals("会员卡 8848", ((TextView) result.findViewById(R.id.tx_result)).getText().toString());
	}

	@Test
	public void scanALinkOpensTheBrowser() throws Exception {
		Intent next = shadowOf(scan("www.citynews.example/a")).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("http://www.citynews.example/a", next.getDataString());
	}

	// PROFILE-32 (nothing in the app starts it: its intent)
	@Test
	public void customCameraTakesAPhotoAndSwitchesCameras() {
		// Ids 0 and 1 get facing 0 and 1, Camera.CameraInfo's back and front values, so a switch
		// has a front camera to move to.
		for (int id = 0; id < 2; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = id;
			info.orientation = 90;
			ShadowCamera.addCameraInfo(id, info);
		}
		CameraActivity screen = Robolectric.buildActivity(CameraActivity.class).setup().get();
		CameraPreview preview = (CameraPreview) screen.findViewById(R.id.camera_preview);
		preview.surfaceCreated(preview.getHolder());
		assertTrue(shadowOf(preview.camera).isPreviewing());
		screen.findViewById(R.id.take_photo).performClick();
		// Autofocus is answered only if the screen asked for it, so the test holds whether or not
		// taking a photo focuses first.
		if (shadowOf(preview.camera).hasRequestedAutoFocus()) {
			shadowOf(preview.camera).invokeAutoFocusCallback(true, preview.camera);
		}
		// Running the main looper's queued tasks lets the photo be saved and passed to the media
		// scanner before its path is read.
		shadowOf(Looper.getMainLooper()).idle();
		String photo = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
		assertTrue(photo.startsWith(AppPaths.PHOTO_DIR) && photo.endsWith(".jpg") && new File(photo).exists());
		screen.findViewById(R.id.gallery).performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertEquals(photo, view.getData().getPath());
		// Switching replaces preview.camera, so the old object is kept to check that it was
		// released.
		Camera back = preview.camera;
		screen.findViewById(R.id.switch_camera).performClick();
		assertTrue(shadowOf(back).isReleased());
		assertTrue(preview.isFront());
		assertTrue(shadowOf(preview.camera).isPreviewing());
	}
}
