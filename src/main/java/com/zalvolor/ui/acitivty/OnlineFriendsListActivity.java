/*
 * Lists the current user's friends from one request of up to 200 entries, sorts them by name, and
 * returns the tapped name to the caller. A letter bar beside the list and a TextView overlay added
 * straight to the WindowManager give alphabetical navigation. letterIndexMap records the first row
 * for each initial. The search button opens SearchFriendsListActivity with request code 1, and a
 * RESULT_OK answer from it is passed straight back to this activity's caller. onCreate adds the
 * overlay and onDestroy removes it, along with any pending handler callbacks.
 */
package com.zalvolor.ui.acitivty;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.PinyinUtil;
import com.zalvolor.entities.UserBean;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.acitivty.list.FriendListType;
import com.zalvolor.ui.adapter.FriendsListAdapter;
import com.zalvolor.ui.widgets.LetterListView;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class OnlineFriendsListActivity<T> extends BaseListFragmentActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	private BaseAdapter adapter;
	EditText searchEdit;
	Button searchButton;
	private LetterListView letterListView;
	HashMap<String, Integer> letterIndexMap;
	String[] sectionLetters;
	TextView overlayView;
	HideLetterOverlayTask hideOverlayTask;
	Handler handler;
	LinkedList<UserBean> userList=new LinkedList<UserBean>();
	Map<String,String> map=new HashMap<String,String>();
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new OnlineFriendsLoaderCallbacks(this);
	private final int defaultPage=1;

	/**
	 * Lets code outside this class clear hasMoreData on an activity instance.
	 */
	static void disableLoadMore(OnlineFriendsListActivity<?> activity) {
		activity.hasMoreData = false;
	}

	@Override
	protected final void onLoadComplete(boolean isRefresh) {
		hideLoadingView();
	    // Sorting and building the letter index happen only on the first completion; later
	    // completions just refresh the adapter.
	    if(adapter==null){
	    	adapter=new FriendsListAdapter(this,userList,FriendListType.myContactsFriends);
	    	Collections.sort(userList, new UserNameComparator(this));
	    	sectionLetters = new String[userList.size()];
	    	for (int index = 0; index < userList.size(); index++) {
				String currentStr = PinyinUtil.getFirstLetter(userList.get(index).getName());
				// Index 0 is compared with a single space, so it starts a section unless its
				// initial is a space itself.
				String previewStr = (index - 1) >= 0 ? PinyinUtil.getFirstLetter(userList.get(index - 1).getName()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = PinyinUtil.getFirstLetter(userList.get(index).getName());
					// For sorted initials A, A, B, D this gives sectionLetters {A, null, B, D} and
					// maps A to 0, B to 2 and D to 3.
					letterIndexMap.put(name, index);
					sectionLetters[index] = name;
					}
				}
			listView.setAdapter(adapter);
	    }else{
	    	if(listView.getAdapter()==null)
	    		listView.setAdapter(adapter);
	    	adapter.notifyDataSetChanged();
	    }
		if(userList!=null&&userList.size()==0){
			showEmptyText("暂无内容");
		}else{
			 hideEmptyText();
		}
		super.onLoadComplete(isRefresh);
	}

	@Override
	protected final void onLoadMore() {
	}

	@Override
	public final void onRefreshData() {
		// hasMoreData is reset even though onLoadMore does nothing here and pull loading is
		// disabled.
		hasMoreData=true;
		if(!map.isEmpty())
			map.clear();
		map.put("userid", UserSession.getUserId());
		// All friends are requested at once with a size of 200, which is why no further pages are
		// loaded.
		map.put("size", String.valueOf(200));
		this.getSupportLoaderManager().restartLoader(273, null, this.loaderCallbacks);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the search screen; its result is forwarded unchanged and this screen
		// closes.
		if (resultCode == RESULT_OK && requestCode ==1  && data != null) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_search) {
			// An empty search box shows a toast and opens nothing.
			if (TextUtils.isEmpty(searchEdit.getText().toString())) {
				Toast.makeText(mContext, "\u93bc\u6ec5\u50a8\u9350\u546d\ue190\u6d93\u5d88\u5158\u6d93\u8679\u2516!", Toast.LENGTH_SHORT).show();
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("title", searchEdit.getText().toString());
			IntentHelper.startActivityWithData(this, bundle,
					SearchFriendsListActivity.class, 1);
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends_list_activity);
		disablePullLoad();
		setClickToFinish(R.id.iv_button_menu_back);
		initEmptyList(R.id.include_progress,R.id.listView);
		// Pull refresh and pull load are both off, so loading starts only through onRefreshData.
		pullRefreshListView.setPullRefreshEnabled(false);
		searchEdit=(EditText) findViewById(R.id.ed_searchcontent);
		searchButton=(Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
		handler = new Handler();
		letterListView = (LetterListView) findViewById(R.id.mLetterListView);
		letterListView.setVisibility(View.VISIBLE);
		letterListView.setOnTouchingLetterChangedListener(new OnlineFriendsLetterListener(this));
		letterIndexMap = new HashMap<String, Integer>();
		hideOverlayTask = new HideLetterOverlayTask(this);
		overlayView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay_view, null);
		overlayView.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.addView(overlayView, lp);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		// position indexes userList directly, and the chosen name is returned under the "name"
		// extra.
		intent.putExtra("name", userList.get(position).getName());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		if (handler != null) {
			// Removing pending callbacks first stops any queued work from touching views after the
			// activity is gone.
			handler.removeCallbacksAndMessages(null);
		}
		// A parent exists only while the overlay is attached to the window, so a view that was
		// never added is not removed.
		if (overlayView != null && overlayView.getParent() != null) {
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlayView);
		}
		super.onDestroy();
	}

}
