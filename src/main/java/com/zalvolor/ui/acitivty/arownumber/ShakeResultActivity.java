/*
 * Shows either the winners list or a single shake result, both reading state from the live shake
 * activity through its static instance. Result mode takes its texts, picture URL and prompt from
 * extras, and its button listener can call shareResult, which shares through the shake activity
 * and then restarts its loader 4.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.domain.share.SocialShareEntity;
import com.zalvolor.entities.AddressBean;
import com.zalvolor.entities.PromptBean;
import com.zalvolor.share.ShareUtil;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

/**
 * 摇一摇结果: 中奖/再摇一次, 或中奖名单(extra winners=1).
 */
public class ShakeResultActivity extends BaseFragmentActivity {

	ShakeActivity shakeActivity;
	private PromptBean prompt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_result_activity);
		// Taken at creation, so this screen expects the shake activity to be alive; the winners
		// list and shareResult both dereference it.
		shakeActivity = ShakeActivity.instance;
		ImageView picture = (ImageView) findViewById(R.id.iv_shake_result_pic);
		TextView title = (TextView) findViewById(R.id.tx_shake_result_title);
		TextView title2 = (TextView) findViewById(R.id.tx_shake_result_title2);
		TextView message = (TextView) findViewById(R.id.tx_shake_result_message);
		TextView button = (TextView) findViewById(R.id.btn_shake_result);
		if (getIntent().getIntExtra("winners", 0) == 1) {
			picture.setVisibility(View.GONE);
			title.setText("中奖名单");
			StringBuilder list = new StringBuilder();
			// One line per winner, province, city and district separated by two spaces; trim drops
			// the final newline.
			for (AddressBean winner : shakeActivity.shakeInfo.items)
				list.append(winner.province).append("  ").append(winner.city)
						.append("  ").append(winner.district).append("\n");
			message.setText(list.toString().trim());
			button.setText("关闭");
			setClickToFinish(R.id.btn_shake_result);
			return;
		}
		String picUrl = getIntent().getStringExtra("picUrl");
		// This marker value hides the picture instead of loading it.
		if ("onceAgain".equals(picUrl))
			picture.setVisibility(View.GONE);
		else
			sessionManager.displayImage(picture, picUrl, null);
		title.setText(getIntent().getStringExtra("title"));
		title2.setText(getIntent().getStringExtra("title2"));
		message.setText(getIntent().getStringExtra("message"));
		button.setText(getIntent().getStringExtra("text"));
		prompt = (PromptBean) getIntent().getSerializableExtra("resultBean");
		button.setOnClickListener(new ShakeResultClickListener(this, prompt));
	}

	// 分享中奖信息并提交分享结果; "再摇一次"没有可分享的链接
	void shareResult(String content, String url, String title) {
		if (TextUtils.isEmpty(url))
			return;
		SocialShareEntity entity = new SocialShareEntity();
		entity.setContent(content);
		entity.setUrl(url);
		entity.setTitle(title);
		ShareUtil.share(entity, shakeActivity, shakeActivity.shareHandler);
		// Records the prompt's tip type in the shake activity before restarting its loader 4
		// through resetLoader, which moves the restart onto the main thread.
		shakeActivity.chanceState = prompt.getTipType();
		shakeActivity.resetLoader(4);
	}
}
