/*
 * Shows the latest comments for one item in a pager whose tabs are tied to a radio group, starting
 * on the second page. The item id and type come from the intent, and writeComment sends the user
 * to log in first when needed or else to the write screen.
 */
package com.zalvolor.ui.acitivty;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.widgets.StaticViewPager;

/**
 * 评论列表
 */
public class CommentListActivity<T> extends BaseFragmentActivity {
	/** viewPager */
	StaticViewPager viewPager;
	RadioGroup menuGroup;
	/** 适配器viewPager **/
	private CommentPagerAdapter pagerAdapter;

	String beanId;
	int mType;

	/**
	 * 未登录时先跳转登录，否则打开写评论页面
	 */
	static void writeComment(CommentListActivity<?> activity) {
		if (!GoGoApp.getInstance().isLoggedIn()) {
			Intent intent = new Intent(activity.mContext, LoginActivity.class);
			intent.setAction("com.zalvolor.login_default");
			// Request code 3 marks the login result and 2 the written comment, so results can be
			// told apart on return.
			activity.startActivityForResult(intent, 3);
		} else {
			Intent intent = new Intent(activity.mContext, WriteCommentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", activity.beanId);
			// Type 3 is sent to the write screen as 4; every other type passes through unchanged.
			bundle.putInt("type", activity.mType == 3 ? 4 : activity.mType);
			intent.putExtra("data", bundle);
			activity.startActivityForResult(intent, 2);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list_activity);
		beanId = getIntent().getStringExtra("bean");
		mType = getIntent().getIntExtra("type", 0);
		((TextView) findViewById(R.id.tv_title)).setText("最新评论");
		setClickToFinish(R.id.iv_button_menu_back);
		findViewById(R.id.tv_edite).setOnClickListener(new CommentRefreshClickListener(this));
		menuGroup = ((RadioGroup) findViewById(R.id.group_menu));
		menuGroup.setOnCheckedChangeListener(new CommentTabCheckListener(this));
		viewPager = (StaticViewPager) findViewById(R.id.vPager);
		pagerAdapter = new CommentPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new CommentPageChangeListener(this));
		// Index 1 opens the pager on its second page.
		viewPager.setCurrentItem(1);
	}

}
