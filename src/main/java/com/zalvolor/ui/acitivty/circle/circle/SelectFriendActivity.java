/*
 * Friend picker screen: a ListView of friends with scroll and item-click listeners, plus a SideBar
 * bound to that list. onCreate adds a small text overlay directly to the WindowManager and gives
 * its TextView to the side bar. onDestroy removes that overlay again.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.widgets.SideBar;

public class SelectFriendActivity extends BaseFragmentActivity {
	private ListView listView;
	FriendListAdapter adapter;
	LayoutInflater inflater;
	SideBar sideBar;
	private View popupView;

	private final int firstId = 10;
	private final int secondId = 11;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_select_friend);
		listView = (ListView) findViewById(R.id.lv_city);
		inflater = LayoutInflater.from(this);
		adapter = new FriendListAdapter();
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new FriendListScrollListener(this));
		listView.setOnItemClickListener(new FriendItemClickListener(this));

		sideBar = (SideBar) findViewById(R.id.sideBar);
		sideBar.setListView(listView);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Inflated without a parent because it goes into its own window, not into this activity's
		// layout.
		View view = inflater.inflate(R.layout.sidebar_list_position, null);
		if (null == view) {
			return;
		}
		TextView catagroyMessage = (TextView) view.findViewById(R.id.tv_side_bar);
		// Starts invisible before it is handed to the side bar.
		catagroyMessage.setVisibility(View.INVISIBLE);
		// A wrap-content, application-level, translucent window that takes neither focus nor
		// touches, so input still reaches the activity beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(view, lp);
		// Assigned only after addView succeeds, so onDestroy removes only a view that was actually
		// added.
		popupView = view;
		sideBar.setTextView(catagroyMessage);
	}

	@Override
	protected void onDestroy() {
		// A view added to the WindowManager must be removed before the activity goes away, or
		// Android reports a leaked window.
		if (popupView != null) {
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(popupView);
			popupView = null;
		}
		super.onDestroy();
	}
}
