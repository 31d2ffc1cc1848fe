/*
 * Displays one queue ticket: the id comes from the extras, and a refresh runnable is posted on
 * resume and removed on pause, so refreshing stops while the screen is hidden. refreshStatusView
 * fills the labels from queueStatus, which must be set before it runs.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.entities.NodeBean;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

/**
 * 排队状态: 一个排号的详情, 每20秒刷新一次.
 */
public class StatusARowNumberActivity extends BaseFragmentActivity {

	int queueId;
	NodeBean queueStatus;
	View progressView2;
	TextView remindText;
	View statusLayout;
	LoaderCallbacks loaderCallbacks = new StatusLoaderCallbacks(this);
	Handler mHandler = new Handler();
	private StatusRefreshRunnable refreshRunnable = new StatusRefreshRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.status_arownumber_layout);
		// A missing extra leaves id 0.
		queueId = getIntent().getIntExtra("queue_id", 0);
		progressView2 = findViewById(R.id.pb_status_progress);
		remindText = (TextView) findViewById(R.id.tx_status_remind);
		statusLayout = findViewById(R.id.ly_status_content);
		findViewById(R.id.btn_status_close).setOnClickListener(new StatusCloseClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mHandler.post(refreshRunnable);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mHandler.removeCallbacks(refreshRunnable);
	}

	void refreshStatusView() {
		remindText.setVisibility(View.GONE);
		setText(R.id.tx_status_store, queueStatus.avatar);
		setText(R.id.tx_status_table, queueStatus.nickname);
		setText(R.id.tx_status_number, queueStatus.number);
		setText(R.id.tx_status_time, queueStatus.email);
		setText(R.id.tx_status_mobile, queueStatus.phone);
		// State 1 reads as queuing, 2 as arrived at the store, and any other value as voided.
		String state = queueStatus.state == 1 ? "排队中" : queueStatus.state == 2 ? "已到店" : "已作废";
		setText(R.id.tx_status_state, state);
		// The count of tables ahead shows only while queuing; other states clear the text.
		setText(R.id.tx_status_waiting, queueStatus.state == 1 ? "前面还有 " + queueStatus.age + " 桌" : "");
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}
}
