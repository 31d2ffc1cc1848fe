/*
 * Drives the topic action menu. onViewCreated wires four menu rows to onClick, and onClick opens a
 * confirm dialog, the edit screen or a report list, or copies the share url. Delete and report
 * both restart a loader on the shared loaderCallbacks, where the loader id picks the request. The
 * deleting field tells the callbacks which request finished. The actions and their results read
 * topic and topicActivity, so both must be set first.
 */
package com.zalvolor.ui.acitivty.list;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.TopicEditeActivity;
import com.zalvolor.ui.acitivty.base.comment.BaseCommentFragment;

/**
 * Action menu for one topic: delete, edit, copy share url and report. Delete and report requests
 * run through loaderCallbacks, and their progress and results appear on the hosting
 * TopicDetailActivity.
 */
public final class TopicHandleFragment<T> extends BaseCommentFragment implements View.OnClickListener{
	private View contentView;
	
	final String tag = "SocialInfoFragment";
	SocialHotItemBean topic;
	private RelativeLayout deleteMenu;
	private RelativeLayout editMenu;
	private RelativeLayout copyMenu;
	private RelativeLayout dangerMenu;
	TopicDetailActivity topicActivity;
	private LinearLayout handleLayout;
	
	
	private final int DELETE = 1, REPORT = 2;
	/**
	 * Id 1 is the delete branch of TopicHandleLoaderCallbacks. The report dialog uses id 2 for the
	 * other branch.
	 */
	private final int loadId = 1;
	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks;
	/**
	 * TopicHandleLoaderCallbacks sets this when it creates a loader: true for delete, false for
	 * report. It reads it again when the result arrives, to decide whether to close the screen.
	 */
	boolean deleting;
	
	/**
	 * The callbacks are made here so both constructors share them. When the system recreates the
	 * fragment through this constructor, it has no topic.
	 */
	public TopicHandleFragment(){
		super();
		loaderCallbacks = new TopicHandleLoaderCallbacks(this);
	}
	
	/**
	 * The topic is held only in this field, not in the arguments Bundle.
	 */
	public TopicHandleFragment(SocialHotItemBean topic){
		this();
		this.topic = topic;
	}

	@Override
	protected void refresh() {
		
	}

	@Override
	public void prepareLayout() {
		
	}

	@Override
	public void showEmptyView() {
		
	}

	@Override
	public void showContent() {
		
	}

	@Override
	public void showError(String message) {
		
	}

	@Override
	public void showLoading(String message) {
		
	}

	@Override
	public void showEmptyHint(String message) {
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_menu_delete) {
			// Only the neutral 确定 button acts. 取消 has a null listener and just dismisses the
			// dialog.
			new AlertDialog.Builder(getActivity()).setMessage("删除话题？")
					.setNegativeButton("取消", null)
					.setNeutralButton("确定", new DeleteConfirmListener(this)).show();
		} else if (id == R.id.rl_menu_edit) {
			Intent intent = new Intent(getActivity(),
					TopicEditeActivity.class);
			intent.putExtra("topicid", topic.getId());
			startActivityForResult(intent, 1);
		} else if (id == R.id.rl_menu_danger) {
			new AlertDialog.Builder(getActivity()).setTitle("选择举报内容")
					.setItems(getResources().getStringArray(R.array.comment_jubao_items),
							new ReportItemClickListener(this)).show();
		} else if(id == R.id.rl_menu_copy){
			// API 11 added android.content.ClipboardManager with ClipData. Older devices fall back
			// to android.text.ClipboardManager. Either way the share url is copied as plain text.
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity()
						.getSystemService(getActivity().CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("label", topic.getShareUrl());
				clipboard.setPrimaryClip(clip);
			} else {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity()
						.getSystemService(getActivity().CLIPBOARD_SERVICE);
				clipboard.setText(topic.getShareUrl());
			}
			Toast.makeText(topicActivity, "成功复制到粘贴板", Toast.LENGTH_SHORT)
			.show();
		}
	}

	/**
	 * Shows the host's loading state first, and TopicHandleLoaderCallbacks dismisses it on
	 * completion. restartLoader drops any earlier loader under id 1, so confirming again sends a
	 * new request.
	 */
	protected void delete() {
		topicActivity.showLoading("请求中...");
		getSupportLoaderManager().restartLoader(loadId, null, loaderCallbacks);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Logger.info(tag, "onCreateView");
		contentView = inflater.inflate(R.layout.topic_handle_fragment, null);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.info(tag, "onViewCreated");
		
		deleteMenu = (RelativeLayout) view.findViewById(R.id.rl_menu_delete);
		deleteMenu.setOnClickListener(this);
		
		editMenu = (RelativeLayout) view.findViewById(R.id.rl_menu_edit);
		editMenu.setOnClickListener(this);
		
		copyMenu = (RelativeLayout) view.findViewById(R.id.rl_menu_copy);
		copyMenu.setOnClickListener(this);
		
		dangerMenu = (RelativeLayout) view.findViewById(R.id.rl_menu_danger);
		dangerMenu.setOnClickListener(this);
		
		// commitAllowingStateLoss lets the removal go through even after the activity has saved
		// its state.
		if (topic == null) {
			// recreated without a topic: nothing to act on, so close the menu
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			return;
		}
		
		handleLayout = (LinearLayout) view.findViewById(R.id.ly_handle);
		// the handle menu is only shown to the topic's owner
		if(UserSession.getUserId().equals(topic.getUserId())){
			handleLayout.setVisibility(View.VISIBLE);
		}else{
			handleLayout.setVisibility(View.GONE);
		}
		// This is assigned last, so it stays unset when topic is null. The cast requires the host
		// to be a TopicDetailActivity.
		topicActivity = (TopicDetailActivity) getActivity();
	}
}
