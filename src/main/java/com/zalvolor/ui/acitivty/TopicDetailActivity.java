/*
 * Shows one topic inside a sliding menu. onCreate takes a SocialHotItemBean from the intent, or an
 * empty one if there is none. It places a TopicDetailFragment for that bean in the content frame
 * and a TopicHandleFragment for it in the right menu. It then sets up the left menu view, shadows,
 * offset, fade and secondary menu, and posts a TopicRefreshRunnable to run after 50 ms. In
 * landscape, the back key hides the fragment's custom web view instead of leaving.
 */
package com.zalvolor.ui.acitivty;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolor.R;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.acitivty.list.TopicDetailFragment;
import com.zalvolor.ui.acitivty.list.TopicHandleFragment;
import com.zalvolor.ui.acitivty.menu.SlidingMenu;

public class TopicDetailActivity extends SlidingFragmentActivity implements
		View.OnClickListener {
	private SocialHotItemBean socialBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This goes through SlidingFragmentActivity, which registers the layout with the
		// sliding-menu delegate.
		setContentView(R.layout.socialinfo_slidemenu_layout);
		// 获取activity的socialBean对象
		Bundle blogBundle = getIntent().getBundleExtra("data");
		// This throws if the intent has no "data" bundle. A bundle without "socialbean" falls back
		// to the empty bean below.
		socialBean = (SocialHotItemBean) blogBundle.getParcelable("socialbean");

		if (socialBean == null) {
			socialBean = new SocialHotItemBean();
		}
		// 初始化内容fragment，将参数赋值到其中
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new TopicDetailFragment(socialBean))
				.commit();
		// 获取slidingmenu管理对象
		SlidingMenu sm = this.getSlidingMenu();
		// 设置滑动模式
		sm.setMode(1);
		
		// The Handler is created on the main thread, so the runnable runs there 50 ms later.
		new Handler().postDelayed(new TopicRefreshRunnable(this), 50);
		
		// 获取view
		View leftView = getLayoutInflater().inflate(R.layout.socialinfo_left_menu_frame, null);
		// 获取布局参数
		ViewGroup.LayoutParams leftParams = new ViewGroup.LayoutParams(-1,-1);
		
		// 设置左边menu的view
		slidingMenuDelegate.setMenuView(leftView);
		// 设置slidingmenu支持滑动性
		sm.setSlidingEnabled(true);
		
		// 设置手势模式
		sm.setTouchModeAbove(1);
		// 设置阴影宽度
		sm.setShadowWidthRes(R.dimen.shadow_width);
		// 设置阴影drawable
		sm.setShadowDrawable(R.drawable.shadow);
		// 设置slidingmenu左右边距，就能让前面布局和后面布局都领出同一个距离
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置布局的滑动与偏移位之间的比率
		sm.setBehindScrollScale(0.0f);
		// 设置slidingmenu渐变间
		sm.setFadeDegree(0.25f);
		// 添加右边slidingmenu进来
		sm.setSecondaryMenu(R.layout.socialinfo_right_menu_frame);
		// 设置右边menu的阴影drawable
		sm.setSecondaryShadowDrawable(R.drawable.shadow);
		
		// 初始化右边menu的fragment
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.right_menu_frame, new TopicHandleFragment(socialBean))
				.commit();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// In landscape, back only closes the custom view and returns false. Any exception is
			// printed, and the key then gets the default handling.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				if (TopicDetailFragment.webChromeClient != null) {
					
					TopicDetailFragment.webChromeClient.onHideCustomView();
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);
	}
}
