/*
 * Runs a barcode scanning screen that shows a camera preview, decodes frames and acts on the
 * decoded text. The camera is opened in initCamera once a preview surface exists, either right
 * away in onResume if the surface survived a pause or later from surfaceCreated, and a
 * DecodeHandler is created at that point. Decoded results come back through handleDecode, which
 * plays a beep and vibrates, marks the found points on the captured bitmap and then either shows
 * that bitmap or routes the text through handleText. onPause tears down the handler and camera
 * driver, and onDestroy stops the inactivity timer and frees the beep player.
 */
package com.zalvolor.ui.acitivty;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ToggleButton;

import com.zalvolor.R;
import com.zalvolor.bean.support.qrcode.DecodeHandler;
import com.zalvolor.bean.support.qrcode.InactivityTimer;
import com.zalvolor.bean.support.qrcode.ViewfinderView;
import com.zalvolor.bean.support.qrcode.camera.QrCodeScanner;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class CaptureActivity extends BaseFragmentActivity implements
        SurfaceHolder.Callback {
    /**
     * Static, so getThemeColors exposes the array filled in the latest onCreate to other classes
     * without an activity reference; it is null before any instance is created.
     */
    private static int[] themeColors;
    private ViewfinderView viewfinderView;
    /**
     * Tracks whether the preview surface exists, so the camera is opened only once per surface;
     * surfaceDestroyed resets it.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private String sourceUrl;
    private ScanTargetType decodeSource;
    private DecodeHandler decodeHandler;

    /**
     * One listener instance is shared by every MediaPlayer that initBeepSound creates.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new LoopOnCompletionListener(this);
    
    public static int[] getThemeColors() {
        return themeColors;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.qrcode_activity);
        // The scanner singleton is initialised here, before onResume or surfaceCreated can call
        // getInstance to open the driver.
        QrCodeScanner.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        themeColors = ScreenUtils.getScreenSize(this);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        setClickToFinish(R.id.iv_button_menu_back);
        viewfinderView.setupViewfinder();
        // 是否有闪光灯功能
        boolean hasLight = false;
        // Flash support is detected by scanning the system feature list for FEATURE_CAMERA_FLASH;
        // without it the flash toggle is hidden rather than left unusable.
        for (FeatureInfo info : getPackageManager().getSystemAvailableFeatures()) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(info.name)) {
                hasLight = true;
                break;
            }
        }
        if (hasLight) {
            ToggleButton tButton = (ToggleButton) findViewById(R.id.bt_flash);
            tButton.setOnCheckedChangeListener(new QrCodeToggleListener(this));
        } else {
            findViewById(R.id.bt_flash).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.cancel();
        // Both the pending timer task and its executor are stopped, so no timer work runs after
        // the activity is gone.
        inactivityTimer.executor.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (decodeHandler != null) {
			// The handler is quit and nulled so initCamera builds a fresh one on the next resume;
			// the driver is then closed to release the camera while paused.
			decodeHandler.quit();
			decodeHandler = null;
		}
		QrCodeScanner.getInstance().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // A surface kept across a pause can be used immediately; otherwise the camera opens only
        // once surfaceCreated reports the new surface.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push buffers were required for camera preview surfaces on older Android versions;
            // newer versions ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        decodeSource = ScanTargetType.NONE;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is suppressed whenever the ringer is silent or set to vibrate; vibration stays
        // on regardless.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated create callback from opening the camera twice for the same
        // surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // If the driver fails to open, the method returns before creating a DecodeHandler, so no
        // decoding runs and getHandler keeps returning null.
        try {
			QrCodeScanner.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (decodeHandler == null) {
			decodeHandler = new DecodeHandler(this, decodeFormats, characterSet);
		}
    }

    
    public final void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public final ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Called with a decode result; a null bitmap skips the beep, the drawing and the source switch
     * and goes straight to text handling.
     */
    public final void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        if (barcode != null) {
            playBeepSoundAndVibrate();
            drawResultPoints(barcode, rawResult);
            // decodeSource is reset to NONE in onResume, and that case falls through to text
            // handling; ZXING_LINK does the same when sourceUrl is null, the two app sources only
            // show the bitmap, and any other value returns without acting.
            switch (decodeSource) {
                case ZXING_LINK:
                    if (sourceUrl != null) {
                        drawResultBitmap(barcode);
                        return;
                    }
                    break;
                case NATIVE_APP_INTENT:
                case PRODUCT_SEARCH_LINK:
                    drawResultBitmap(barcode);
                    return;
                case NONE:
                    break;
                default:
                    return;
            }
        }
        viewfinderView.setVisibility(View.GONE);
        handleText(rawResult.getText());
    }

    /**
     * 处理解析好的文本
     */
    private void handleText(String content) {
        Map<String, Integer> map = parseInternalUrl(content);
        if (map != null) {
            // 是否为内部跳转类型
        } else if (content.startsWith("http://") || content.startsWith("www.") || content.contains("scanhost.example")) {
            try {
                if (!content.startsWith("http://") && !content.startsWith("https://")) {
                    content = "http://" + content;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(content));
                startActivity(intent);
                finish();
            } catch (IllegalArgumentException e) {
                // 外部Url,跳到QRCodeResultActivity
                e.printStackTrace();
                Intent intent = new Intent(CaptureActivity.this,
                        QrcodeResultActivity.class);
                intent.putExtra("result", content);
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // 外部Url,跳到QRCodeResultActivity
                Intent intent = new Intent(CaptureActivity.this,
                        QrcodeResultActivity.class);
                intent.putExtra("result", content);
                startActivity(intent);
                finish();
            } catch (NullPointerException e) {
                e.printStackTrace();
                // 外部Url,跳到QRCodeResultActivity
                Intent intent = new Intent(CaptureActivity.this,
                        QrcodeResultActivity.class);
                intent.putExtra("result", content);
                startActivity(intent);
                finish();
            }
        } else {
            // Plain text that is not a link is passed unchanged to the result screen under the
            // result extra.
            Intent intent = new Intent(CaptureActivity.this,
                    QrcodeResultActivity.class);
            intent.putExtra("result", content);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Superimpose a line for 1D or dots for 2D to highlight the key features of
     * the barcode.
     *
     * @param barcode
     *            A bitmap of the captured image.
     * @param rawResult
     *            The decoded results which contains the points to draw.
     */
    private void drawResultPoints(Bitmap barcode, Result rawResult) {
        ResultPoint[] points = rawResult.getResultPoints();
        if (points != null && points.length > 0) {
            // The canvas draws straight onto the captured bitmap, so the bitmap must be mutable.
            Canvas canvas = new Canvas(barcode);
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.result_image_border));
            paint.setStrokeWidth(3.0f);
            paint.setStyle(Paint.Style.STROKE);
            // The 3px border is inset 2px from each edge so the stroke stays inside the bitmap.
            Rect border = new Rect(2, 2, barcode.getWidth() - 2,
                    barcode.getHeight() - 2);
            canvas.drawRect(border, paint);

            paint.setColor(getResources().getColor(R.color.result_points));
            // Two points mark the line of a 1D code; four points on UPC-A or EAN-13 are drawn as
            // two separate lines, 0 to 1 and 2 to 3; any other count is drawn as 10px dots.
            if (points.length == 2) {
                paint.setStrokeWidth(4.0f);
                drawResultLine(canvas, paint, points[0], points[1]);
            } else if (points.length == 4
                    && (rawResult.getBarcodeFormat().equals(
                    BarcodeFormat.UPC_A)
                    || rawResult.getBarcodeFormat().equals(
                    BarcodeFormat.EAN_13))) {
                drawResultLine(canvas, paint, points[0], points[1]);
                drawResultLine(canvas, paint, points[2], points[3]);
            } else {
                paint.setStrokeWidth(10.0f);
                for (ResultPoint point : points) {
                    canvas.drawPoint(point.getX(), point.getY(), paint);
                }
            }
        }
    }

    private static void drawResultLine(Canvas canvas, Paint paint,
                                       ResultPoint a, ResultPoint b) {
        canvas.drawLine(a.getX(), a.getY(), b.getX(), b.getY(), paint);
    }

    private void drawResultBitmap(Bitmap barcode) {
        viewfinderView.drawResultBitmap(barcode);
    }

    private void initBeepSound() {
        // The player is built only once while beeping is allowed; a later resume reuses it, and a
        // failed setup leaves it null so playBeepSoundAndVibrate skips the sound.
        if (playBeep && mediaPlayer == null) {
            // Tying the activity to the music stream lets the hardware volume keys adjust the beep
            // level.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.10f, 0.10f);
                // Preparing synchronously here means start() can play at once when a code is
                // decoded.
                mediaPlayer.prepare();
            } catch (IOException ioe) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Vibration length in milliseconds for each successful scan.
     */
    private static final long VIBRATE_DURATION = 200L;

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * 内部Url类型
     */
    private static Map<String, Integer> parseInternalUrl(String content) {
        if (content == null || "".equals(content)
                || (!content.startsWith("http://") && !content.startsWith("www."))
                || !content.contains("scanhost.example"))
            return null;
        int mStartIndex = content.indexOf("type=");
        int mEndIndex = content.indexOf("id=");
        if (mStartIndex == -1 || mEndIndex == -1) {
            return null;
        }
        int type = 0;
        int id = 0;
        try {
            Map<String, Integer> map = new HashMap<String, Integer>();
            // Exactly one character after type= is read, so type=12 gives 1; id is everything
            // after the first id=, so for ...type=3&id=42 the map is {type=3, id=42}, and any text
            // after the id makes parseInt fail and returns null.
            type = Integer.parseInt(content.substring(mStartIndex + 5,
                    mStartIndex + 1 + 5).trim());
            id = Integer.parseInt(content.substring(mEndIndex + 3).trim());
            map.put("type", type);
            map.put("id", id);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null until the camera has opened and again after onPause.
     */
    public final Handler getHandler() {
        return decodeHandler;
    }

}
