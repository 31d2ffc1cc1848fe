/*
 * Shows a paged list of notices. The kind of list comes from the intent's type, which defaults to
 * 32. onCreate reads the type, the title and an optional selected notice. onResume and each
 * accepted item click call onRefreshData, which resets to page 1 and restarts loader 273 with the
 * fresh flag. onLoadMore moves to the next page, except for type 32. onLoadComplete creates the
 * adapter once (with a verify listener for type 6) and switches the empty text on or off. A click
 * from the type 32 list reopens this activity for the notice's type or opens a chat; other types
 * open a blog page or a topic detail.
 */
package com.zalvolor.ui.acitivty;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.NoticeBean;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.adapter.OnVerifyListener;
import com.zalvolor.ui.adapter.SystemMessageAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class SystemMessageActivity<T> extends BaseListFragmentActivity implements OnVerifyListener {

	/**
	 * The adapter is built on this list once. The list must therefore be changed in place rather
	 * than replaced, or the adapter keeps showing the old one.
	 */
	LinkedList<NoticeBean> messages = new LinkedList<NoticeBean>();

	SystemMessageAdapter adapter;
	// 从intent中传入的消息Bean
	NoticeBean selectedMessage;

	/**
	 * The 1-based page number sent as "page". onRefreshData sets it back to 1 and onLoadMore
	 * increases it.
	 */
	int page = 1;

	// 消息type，默认32
	int type = 32;
	private String title = null;

	protected final int firstPage = 1;
	@Override
	public final void onLoadComplete(boolean success) {
		// 结束全局的progress
		hideLoadingView();
		
		// The adapter is created only once. For type 6 the extra constructor argument lets rows
		// call back onVerifyClick.
		if (adapter == null) {
			if(type == 6){
				adapter = new SystemMessageAdapter(this, messages, this);
			}else{
				adapter = new SystemMessageAdapter(this, messages);
			}
			listView.setAdapter(adapter);
		} else if (listView.getAdapter() == null) {
			listView.setAdapter(adapter);
		}

		adapter.notifyDataSetChanged();

		
		
		if (messages != null && messages.size() == 0) {
			showEmptyText("暂无内容");

		} else {
			hideEmptyText();
		}
		// 允许调用复写的方法
		super.onLoadComplete(success);
	}

	/**
	 * 好友请求接受回调
	 * 
	 * @param position
	 */
	@Override
	public final void onVerifyClick(int position) {
		// Asks for confirmation before accepting the request. The positive button passes the
		// position to AgreeDialogClickListener. Notices with no user are ignored.
		if (messages == null) {
			return;
		}
		if (messages.get(position).getUser() == null) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("验证好友");
		builder.setMessage("确定添加" + messages.get(position).getUser().getName() + "为好友?");
		builder.setPositiveButton("确定", new AgreeDialogClickListener(this, position));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	/**
	 * Holds the request parameters. It is cleared and refilled before every loader restart.
	 */
	Map<String, String> map = new HashMap<String, String>();

	@Override
	protected final void onLoadMore() {
		// Type 32 never loads more pages; it shows the toast and stops the animation instead. For
		// other types, page 1 becomes 2 and the loader restarts with a null bundle, unlike the
		// "fresh" bundle used by onRefreshData.
		if (hasMoreData && this.type != 32) {
			page += 1;
			map.clear();
			map.put("page", page + "");
			map.put("userid", UserSession.getUserId());
			
			getSupportLoaderManager().restartLoader(273, null, loaderCallbacks);
			
			
		} else {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopLoadingAnimation();
		}
	}

	@Override
	protected final void onRefreshData() {
		
		// A refresh turns load-more back on, goes back to page 1 and marks the loader args with
		// fresh=true.
		hasMoreData = true;
		map.clear();
		page = 1;
		map.put("page", page + "");
		map.put("userid", UserSession.getUserId());
		
		Bundle data = new Bundle();
		data.putBoolean("fresh", true);
		getSupportLoaderManager().restartLoader(273, data, loaderCallbacks);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.person_publish_list_activity);
		
		setClickToFinish(R.id.iv_button_menu_back);
		
		// The extras come nested under a "data" bundle. If it is missing, the defaults stay: type
		// 32 and no title.
		Bundle data = getIntent().getBundleExtra("data");
		
		if (data != null) {
			type = data.getInt("type", 32);
			title = data.getString("title");
			if (data.containsKey("data")) {
				selectedMessage = (NoticeBean) data.getSerializable("data");
			}
		}
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		// For example, a notice of type 7 opened from the type 32 list gets no title, so the
		// header shows the generic text.
		tvTitle.setText(type == -1 || TextUtils.isEmpty(title) ? "消息" : title);

		initListView(R.id.empty, R.id.include_progress, R.id.listView, false);

		setClickToFinish(R.id.iv_button_menu_back);
	}

	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new SystemMessageLoaderCallback(this);
	
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// 这些类型的列表点击不做跳转
		if (type == 4 || type == 33) {
			return;
		}

		// Every click that gets past the type 4 and 33 check also refreshes this list before
		// navigating.
		onRefreshData();

		NoticeBean bean = messages.get(pos);

		// 消息页点击时
		if (type == 32) {
			// From the type 32 list, types 2, 3, 4 and 6 reopen this activity with that type, a
			// matching title and the notice itself. Type 5 opens a chat with the notice's user and
			// returns early.
			Bundle data = new Bundle();
			data.putInt("type", bean.getType());
			switch (messages.get(pos).getType()) {
			case 2:

				data.putString("title", "评论回复");
				break;
			case 3:

				data.putString("title", "@我的");
				break;
			case 4:

				data.putString("title", "系统消息");
				break;
			case 5:
				Bundle chatInfo = new Bundle();
				chatInfo.putString("userid", bean.getUser().getUserId());
				chatInfo.putString("username", bean.getUser().getName());
				IntentHelper.startActivityWithData(this, chatInfo, ChatMessageActivity.class, -1);
				return;
			case 6:

				data.putString("title", "新的朋友");
				break;
			default:
				break;
			}
			data.putSerializable("data", bean);

			IntentHelper.startActivityWithData(this, data, SystemMessageActivity.class, -1);


		}

		// 评论回复列表

		else if (type == 2) {

			// For comment replies, positions 1 and 3 open the blog page with the notice's source
			// as the URL. Positions 2 and 4 open a topic detail built from the id and source. Any
			// other position does nothing.
			if (bean.position == 1 || bean.position == 3) {
				Bundle blogBundle = new Bundle();
				// 传递blogurl
				blogBundle.putString("blogurl", bean.getSource());
				// 传tip的id
				blogBundle.putString("id", bean.getId() + "");
				// 传递blog的pid
				blogBundle.putInt("pid", 1);
				
				IntentHelper.startActivityWithData(this, blogBundle, EveryDayActivity.class, -1);
			}

			
			else if(bean.position == 2 || bean.position == 4) {
				SocialHotItemBean item = new SocialHotItemBean();
				item.setId(String.valueOf(bean.getId()));
				item.setShareUrl(bean.getSource());
				item.setPageUrl(bean.getSource());
				Bundle socialBundle = new Bundle();
				socialBundle.putParcelable("socialbean", item);
				IntentHelper.startActivityWithData(this, socialBundle, TopicDetailActivity.class, -1);
			}
		}
		else if (type == 3) {
			// For type 3, every click opens the topic detail built from the notice's id and
			// source.
			SocialHotItemBean item = new SocialHotItemBean();
			item.setId(String.valueOf(bean.getId()));
			item.setShareUrl(bean.getSource());
			item.setPageUrl(bean.getSource());
			
			Bundle socialBundle = new Bundle();
			socialBundle.putParcelable("socialbean", item);

			IntentHelper.startActivityWithData(this, socialBundle, TopicDetailActivity.class, -1);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including the first start, so the list always
		// reloads from page 1.
		onRefreshData();
	}

}
