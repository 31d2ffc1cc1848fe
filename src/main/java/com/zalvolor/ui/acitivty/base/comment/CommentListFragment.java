/*
 * Shows the comments of one target (a blog, topic, feed item or activity) and loads them through
 * loaders whose callbacks live in CommentLoaderCallbacks. refresh() and loadData() fill the shared
 * request map and restart the list loader. The callbacks read that map and this fragment's
 * commentList, page and hasMore fields, then call updateHasMore to bind the adapter and switch
 * between the empty and content states. onAction turns clicks on a comment's agree, reply and
 * report buttons into a login prompt, a praise loader, the write screen or a report dialog.
 */
package com.zalvolor.ui.acitivty.base.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.CommentBean;
import com.zalvolor.entities.CommentItemBean;
import com.zalvolor.entities.CommentListBean;
import com.zalvolor.ui.adapter.CommentAdapter;
import com.zalvolor.ui.adapter.OnItemActionListener;
import com.zalvolor.ui.acitivty.WriteCommentActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论列表fragment
 */
public class CommentListFragment<T> extends ListBaseFragment implements
		OnItemActionListener {

	private final int firstPage = 1;

	/**
	 * Shared with the loader callbacks and the refresh receiver, which add to and clear its
	 * comments; the adapter is also built over this list.
	 */
	public CommentListBean commentList = new CommentListBean();
	Map<String, String> map = new HashMap<String, String>(); // 获取评论列表所需参数
	/**
	 * Id of the list loader. The callbacks treat 10001 and 10002 as list loads, and 10002 also
	 * turns on the new-comment broadcast receiver.
	 */
	private int loaderId = -1; // 获取评论列表loaderid;
	public BaseAdapter adapter;
	/**
	 * Values sent as the request's type parameter, one per CommentType.
	 */
	private final int everydayType = 1, topicType = 2, dynamicType = 3,
			activityType = 4; // 每日一句,话题,动态类型
	CommentRefreshReceiver receiver;
	/**
	 * Cleared by the callbacks when the server reports status 3 or an unsuccessful page; while it
	 * is false, loadData sends nothing.
	 */
	boolean hasMore = true;
	public String targetId;
	CommentType commentType;

	protected LoaderCallbacks<ResultHolder<T>> commentCallbacks = new CommentLoaderCallbacks(
			this);

	public CommentListFragment(String relationid, CommentType type,
			int loaderId) {
		targetId = relationid;
		this.commentType = type;
		this.loaderId = loaderId;
	}

	public CommentListFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the no-argument constructor runs, so the values from the three-argument
		// constructor are restored here.
		if (savedInstanceState != null) {
			targetId = savedInstanceState.getString("comment_targetId");
			commentType = (CommentType) savedInstanceState.getSerializable("comment_commentType");
			loaderId = savedInstanceState.getInt("comment_loaderId", loaderId);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("comment_targetId", targetId);
		outState.putSerializable("comment_commentType", commentType);
		outState.putInt("comment_loaderId", loaderId);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

	}

	/**
	 * Last page requested. loadData increments it before sending and the callbacks decrement it on
	 * failure, so a failed request for page 3 leaves it at 2 and the next load asks for page 3
	 * again.
	 */
	int page = 1;

	@Override
	protected final void loadData() {
		if (!hasMore) {
			Toast.makeText(mContext, "暂无更多评论", Toast.LENGTH_SHORT).show();
			stopRefresh();
			return;
		}

		// Advanced before the map is built, so the request carries the next page number.
		page++;
		map.clear();
		map.put("userid", UserSession.getUserId());
		if (commentType == CommentType.everday) {
			map.put("blogid", targetId);
		} else if (commentType == CommentType.topic) {
			map.put("topicid", targetId);
		} else if (commentType == CommentType.dynamic) {
			map.put("newsfeedid", targetId);
		} else if (commentType == CommentType.activity) {
			map.put("aid", targetId);
		}

		int type = 0;
		if (commentType == CommentType.everday) {
			type = everydayType;
		} else if (commentType == CommentType.topic) {
			type = topicType;
		} else if (commentType == CommentType.dynamic) {
			type = dynamicType;
		} else if (commentType == CommentType.activity) {
			type = activityType;
		}
		map.put("type", String.valueOf(type));
		map.put("page", page + "");
		// Loader ids 2 and 3 are the praise requests; they are destroyed before the list loader
		// restarts.
		if (getActivity()!=null&&getActivity().getSupportLoaderManager()!=null) {
			getActivity().getSupportLoaderManager().destroyLoader(2);
			getActivity().getSupportLoaderManager().destroyLoader(3);
	
			// No bundle is passed, so the fresh flag stays false and the new page is appended to
			// the existing comments.
			getActivity().getSupportLoaderManager().restartLoader(loaderId,
					null, commentCallbacks);
		}
		
	}

	/* 更新评论是否还有更多 */
	@Override
	public void updateHasMore(boolean hasMore) {
		prepareLayout();

		// The adapter is created once, on the first result, over the fragment's comment list;
		// later calls only reattach it if the list view has none.
		if (adapter == null) {
			adapter = new CommentAdapter(getActivity(), commentList.getComments(),
					listView, this);
			listView.setAdapter(adapter);

		} else if (listView.getAdapter() == null) {
			listView.setAdapter(adapter);

		}
		adapter.notifyDataSetChanged();

		// The empty hint shows only when there are no comments and no header views; a list with a
		// header counts as content.
		if (commentList != null && commentList.getComments().size() == 0
				&& listView.getHeaderViewsCount() <= 0) {
			showEmptyHint("暂无评论,你来说一句吧");
		} else {

			showContent();
		}

		super.updateHasMore(hasMore);
	}

	@Override
	public final void refresh() {

		// Re-enables loading and restarts paging at page 1.
		hasMore = true;

		page = 1;
		map.clear();
		map.put("userid", UserSession.getUserId());
		if (commentType == CommentType.everday) {
			map.put("blogid", targetId);
		} else if (commentType == CommentType.topic) {
			map.put("topicid", targetId);
		} else if (commentType == CommentType.dynamic) {
			map.put("newsfeedid", targetId);
		} else if (commentType == CommentType.activity) {
			map.put("aid", targetId);
		}
		int type = 0;
		if (commentType == CommentType.everday) {
			type = everydayType;
		} else if (commentType == CommentType.topic) {
			type = topicType;
		} else if (commentType == CommentType.dynamic) {
			type = dynamicType;
		} else if (commentType == CommentType.activity) {
			type = activityType;
		}
		map.put("type", String.valueOf(type));
		map.put("page", page + "");
		Bundle bundle = new Bundle();
		// fresh makes the callbacks clear the current comments before adding this result, so a
		// refresh replaces the list rather than appending to it.
		bundle.putBoolean("fresh", true);
		if (getActivity()!=null&&getActivity().getSupportLoaderManager()!=null) {
			getActivity().getSupportLoaderManager().destroyLoader(2);
			getActivity().getSupportLoaderManager().destroyLoader(3);
	
			getActivity().getSupportLoaderManager().restartLoader(loaderId,
					bundle, commentCallbacks);
		}
		
	}

	@Override
	public final void onAction(int position, int type, int item, View view) {
		Logger.info("exectueReplay---", position + "," + type + "," + item);
		CommentBean commentBean = (CommentBean) commentList.getComments().get(item);
		
		CommentItemBean bean = null;
		// Picks the comment the click refers to: row position 0 or type 1 means the comment
		// itself, otherwise it is the quoted comment it replies to.
		if (position == 0) {
			bean = commentBean.getComment();
		} else if (type == 1) {
			bean = commentBean.getComment();
		} else {
			bean = commentBean.getQuoted();
		}
		int id = view.getId();
		if (id == R.id.lin_agree) {
			// 执行点赞
			if (!GoGoApp.getInstance().isLoggedIn()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				// Login uses request code 3; onActivityResult adds nothing beyond the base class
				// for any code.
				startActivityForResult(intent, 3);
			} else {// 已经登录
				// A praise is sent only when the comment is not yet praised (state 0). The bundle
				// gives loader 2 the comment, whether to animate the count and which list row to
				// update.
				if (bean.getPraiseState() == 0) {
					Bundle bundle = new Bundle();
					bundle.putParcelable("data", bean);
					bundle.putBoolean("isPrais", position == 0 || type == 1);
					bundle.putInt("position", item);
					getActivity().getSupportLoaderManager().restartLoader(
							2, bundle,
							commentCallbacks);
				}

			}
		} else if (id == R.id.lin_relpay) {// 回复
			// 回复
			if (!GoGoApp.getInstance().isLoggedIn()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				startActivityForResult(intent, 3);
			} else {// 已经登录
				Intent intent = new Intent(getActivity(),
						WriteCommentActivity.class);
				Bundle bundle = new Bundle();
				CommentBean newBean = new CommentBean();
				// The write screen gets the target id, type 1 for a blog or 2 for a topic, and a
				// new CommentBean whose reply is the clicked comment.
				newBean.setReply(bean);
				bundle.putString("id", targetId);
				if (commentType == CommentType.everday) {
					bundle.putInt("type", 1);

				} else if (commentType == CommentType.topic) {
					bundle.putInt("type", 2);
				}
				bundle.putParcelable("bean", newBean);
				intent.putExtra("data", bundle);
				startActivityForResult(intent, 1);
			}

		} else if (id == R.id.lin_danger) {
			// 举报

			if (!GoGoApp.getInstance().isLoggedIn()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				startActivityForResult(intent, 3);
			} else {
				// Each dialog item is a report reason; the listener sends the chosen one through
				// loader 4.
				new AlertDialog.Builder(getActivity())
						.setTitle("选择举报内容")
						.setItems(
								getResources().getStringArray(
										R.array.comment_jubao_items),
								new CommentReportClickListener(this, bean))
						.show();
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mContext = getActivity();
		// Only the fragment using list loader 10002 listens for new-comment broadcasts, and
		// onDestroy unregisters under the same condition.
		if (loaderId == 10002) {
			receiver = new CommentRefreshReceiver(this);
			IntentFilter filter = new IntentFilter(
					" com.zalvolor.comment_scu");
			getActivity().registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loaderId == 10002 && receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

}
