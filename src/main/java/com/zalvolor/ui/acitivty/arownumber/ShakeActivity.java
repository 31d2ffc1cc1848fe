/*
 * Runs the shake-to-win screen: accelerometer readings above a threshold, spaced by a minimum gap,
 * post message 10 to a handler, while loaders started through resetLoader fetch the data. Shares
 * go through ShareUtil with a second handler, and an SMS outbox observer is registered at most
 * once to catch SMS shares. A static instance lets the result screen and the static helpers reach
 * the live activity, so they work only while it exists.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.ScreenUtil;
import com.zalvolor.bean.WaveDialogClickListener;
import com.zalvolor.domain.share.SocialShareEntity;
import com.zalvolor.entities.ShakeResultBean;
import com.zalvolor.share.ShareUtil;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

/**
 * 摇一摇抽奖: 摇动手机(加速度计)抽奖, 分享获得摇奖机会.
 */
public class ShakeActivity extends BaseFragmentActivity implements
		SensorEventListener, View.OnClickListener {

	// 任一轴的加速度超过它(m/s²)即算一次摇动
	private static final float SHAKE_THRESHOLD = 15f;
	// 两次摇动之间至少间隔的毫秒数
	private static final long SHAKE_GAP = 1000;

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points here, so an older
	 * instance's teardown never wipes a newer one.
	 */
	public static ShakeActivity instance;

	int chanceCount;
	int unusedCount;
	ShakeResultBean shakeInfo;
	String shareTitle, shareContent, shareUrl;
	int chanceState;
	Handler shareHandler;
	ImageView handWaveImage;
	View beginTimeView;
	TextView haveTimeView;
	/**
	 * While true, every shake is ignored; applyShareInfo sets it when the wave dialog appears.
	 */
	public boolean shakeBlocked;
	/**
	 * Time in ms of the last accepted shake, used for the gap check.
	 */
	public long time;

	private ShakeHandler handler;
	private ShakeLoaderCallbacks loaderCallbacks;
	private SensorManager sensorManager;
	private SmsOutboxObserver smsObserver;
	private Dialog waveDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_activity_layout);
		instance = this;
		ScreenUtil.screenWidth = getResources().getDisplayMetrics().widthPixels;
		handWaveImage = (ImageView) findViewById(R.id.iv_shake_hand);
		beginTimeView = findViewById(R.id.tx_shake_period);
		haveTimeView = (TextView) findViewById(R.id.tx_shake_chance);
		setClickToFinish(R.id.btn_shake_back);
		findViewById(R.id.btn_shake_share).setOnClickListener(this);
		findViewById(R.id.btn_shake_winners).setOnClickListener(this);
		handWaveImage.post(new ShakeMarginUpdater(this));
		handler = new ShakeHandler(this);
		shareHandler = new ShakeHandler2(this);
		loaderCallbacks = new ShakeLoaderCallbacks(this);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		showLoading("加载中...");
		resetLoader(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Registered only while resumed; onPause stops the events.
		if (sensor != null)
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (smsObserver != null)
			getContentResolver().unregisterContentObserver(smsObserver);
		if (instance == this)
			instance = null;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] v = event.values;
		// Returns unless at least one axis reaches 15; gravity alone is about 9.8, so a phone at
		// rest does not trigger.
		if (Math.abs(v[0]) < SHAKE_THRESHOLD && Math.abs(v[1]) < SHAKE_THRESHOLD
				&& Math.abs(v[2]) < SHAKE_THRESHOLD)
			return;
		long now = System.currentTimeMillis();
		// With a shake accepted at 5000 ms, readings up to 5999 are dropped and one at 6000
		// passes.
		if (shakeBlocked || now - time < SHAKE_GAP)
			return;
		time = now;
		handler.sendEmptyMessage(10);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shake_share:
			SocialShareEntity entity = new SocialShareEntity();
			entity.setTitle(shareTitle);
			entity.setContent(shareContent);
			entity.setUrl(shareUrl);
			// The image comes from the loaded shake info when present, otherwise null.
			entity.setImageUrl(shakeInfo == null ? null : shakeInfo.shopImage);
			ShareUtil.share(entity, this, shareHandler);
			break;
		case R.id.btn_shake_winners:
			showLoading("加载中...");
			resetLoader(3);
			break;
		}
	}

	// 重新请求, 声音播放后的请求来自后台线程, 故切回主线程
	void resetLoader(final int id) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getSupportLoaderManager().restartLoader(id, null, loaderCallbacks);
			}
		});
	}

	// 监听短信发件箱, 短信分享成功即获得摇奖机会
	void delay2LookSmsOutbox() {
		// Prevents a second observer; onDestroy unregisters the single one.
		if (smsObserver != null)
			return;
		smsObserver = new SmsOutboxObserver(this, handler);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/outbox"), true, smsObserver);
	}

	void applyShareInfo(String periodText, int surplusChance) {
		((TextView) beginTimeView).setText(periodText);
		chanceCount = surplusChance;
		updateCountText();
		// Zero remaining chances also sends message -1 to the handler.
		if (surplusChance == 0)
			handler.sendEmptyMessage(-1);
		// The dialog is built and shown only on the first call; later calls just update the period
		// text and the count.
		if (waveDialog == null) {
			waveDialog = new Dialog(this, R.style.dialog_translate);
			waveDialog.setContentView(R.layout.shake_wave_dialog);
			waveDialog.setCancelable(false);
			((TextView) waveDialog.findViewById(R.id.tx_wave_period)).setText(periodText);
			WaveDialogClickListener listener = new WaveDialogClickListener(this);
			listener.dialog = waveDialog;
			waveDialog.findViewById(R.id.btn_wave_button).setOnClickListener(listener);
			waveDialog.findViewById(R.id.iv_wave_again_close).setOnClickListener(listener);
			shakeBlocked = true;
			waveDialog.show();
		}
	}

	static void onShareSuccess() {
		if (instance != null)
			instance.shareHandler.sendEmptyMessage(1);
	}

	static void updateCountText() {
		// Reads the static instance, so it must run while an activity instance exists.
		instance.haveTimeView.setText("你今天还有  " + instance.chanceCount + " 次机会");
	}
}
