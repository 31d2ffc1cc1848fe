/*
 * Shows the topics of one circle, or of one subject or tag, with paging, and handles joining the
 * circle and publishing a topic. It can be opened by a gogotowntopic VIEW link, which selects
 * subject mode from the tag query parameter, or by a "data" bundle carrying Title, GroupId and
 * type. onLoadMore and onRefreshData fill map and restart loader 273. onParsed turns the JSON
 * reply into SocialHotItemBean items and a status code. In circle mode it also passes circleInfo
 * along, and initHeaderView builds the header from that. The join request uses loader id 1.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.ResourceUtil;
import com.zalvolor.bean.fetch.ParseListener;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.bean.util.ViewUtil;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.adapter.SocialHotAdapter;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.WriteTopicActivity;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.widgets.PopupDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialDetailActivity<T> extends BaseListFragmentActivity implements View.OnClickListener,ParseListener {
	BaseAdapter adapter;
	private String title;
	String groupId;
	private String subject;
	Map<String, String> map = new HashMap<String, String>();
	int page = 1;
	private int size = 10;
	boolean hasMore = true;
	final int modeHot = 1;
	final int modeNew = 2;
	final int modeTop = 3;
	/**
	 * The adapter renders this same list, so removing or adding items here needs
	 * notifyDataSetChanged.
	 */
	LinkedList<SocialHotItemBean> topicList = new LinkedList<SocialHotItemBean>();
	boolean joined = false;
	View headerView = null;
	private final int circleType = 1;
	private final int subjectType = 2;
	/**
	 * Compared with circleType (1) to choose the circle request, the header row offset and the
	 * empty-text handling.
	 */
	int type = 1;
	final int defaultType =1;
	boolean initialized = false;
	
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new SocialDetailLoaderCallbacks(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static flag on the adapter class, cleared each time this screen is created.
		SocialHotAdapter.clickPending=false;
		setContentView(R.layout.specialedition_list_activity);
		if(!TextUtils.isEmpty(getIntent().getAction())&& Intent.ACTION_VIEW.equals(getIntent().getAction())){
			Uri uri = getIntent().getData();
			if (uri != null){
				String scheme = uri.getScheme();
				if("gogotowntopic".equals(scheme)){
					type=2;
					title = uri.getQueryParameter("tag");
					subject=title;
				}
			}
		}else{
			// This branch requires a "data" bundle extra. In the link branch groupId stays null
			// and is sent as the circleId value.
			title = getIntent().getBundleExtra("data").getString("Title");
			groupId = getIntent().getBundleExtra("data").getString("GroupId");
			type = getIntent().getBundleExtra("data").getInt("type");
		} 
		setClickToFinish(R.id.iv_button_menu_back);
		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText( title);
		initEmptyList(R.id.include_progress, R.id.listView);
		setListLeftMargin(10);
		setListRightMargin(10);
		listView.setSelector(getResources().getDrawable(itemSelector));
		listView.setDivider(null);
        listView.setDividerHeight(10);
	}

	void initHeaderView(JSONObject json) {
		// The header is built once: on the first call with non-null JSON while the list has no
		// header. Later calls only update the join button. A null json with a header already shown
		// throws inside the try and is only logged.
		if (json != null && listView.getHeaderViewsCount() <= 0) {
			headerView = LayoutInflater.from(mContext).inflate(R.layout.socialso_detail_header_layout, null, false);
			listView.addHeaderView(headerView);
			headerView.findViewById(R.id.bt_publish_topic).setOnClickListener(this);
			headerView.findViewById(R.id.bt_jion_so).setOnClickListener(this);
			// isjoin equal to 1 means the user is already a member, and the join button is then
			// hidden.
			joined = json.optInt("isjoin") == 1;
			headerView.findViewById(R.id.bt_jion_so).setVisibility(joined ? View.GONE : View.VISIBLE);
			headerView.findViewById(R.id.bt_publish_topic).setVisibility(View.VISIBLE);
			if (json.optJSONArray("pic") != null && json.optJSONArray("pic").length() > 0) {
				sessionManager.loadImage((ImageView) headerView.findViewById(R.id.iv_img),
						json.optJSONArray("pic").optJSONObject(0).optString("url"), null);
			}
			((TextView) headerView.findViewById(R.id.tv_title)).setText(json.optString("group_name"));
			RelativeLayout contentLayout = (RelativeLayout) headerView.findViewById(R.id.ly_content);
			// The background colour is chosen by circle id. Ids other than 1 to 3 use the same
			// colour as id 4.
			switch (json.optInt("id")) {
			case 1:
				contentLayout.setBackgroundColor(Color.parseColor("#f67ba0"));
				break;
			case 2:
				contentLayout.setBackgroundColor(Color.parseColor("#fab454"));
				break;
			case 3:
				contentLayout.setBackgroundColor(Color.parseColor("#baacfe"));
				break;
			case 4:
				contentLayout.setBackgroundColor(Color.parseColor("#7cd7cb"));
				break;
			default:
				contentLayout.setBackgroundColor(Color.parseColor("#7cd7cb"));
				break;
			}
			ViewUtil.setTextById(headerView, R.id.tv_topic_num,
					String.format("话题:%d", Integer.valueOf(json.optInt("topic_num"))));
			ViewUtil.setTextById(headerView, R.id.tv_friend_num,
					String.format("圈友:%d", Integer.valueOf(json.optInt("member_num"))));
			JSONArray tags = json.optJSONArray("tags");
			if (tags != null && tags.length() > 0) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = 10;
				params.rightMargin = 10;
				params.topMargin = 10;
				params.bottomMargin = 10;
				// Each tag gets its own TextView, inserted at index i in ly_social_tags, with a
				// listener carrying that tag's text.
				for (int i = 0; i < tags.length(); i++) {
					TextView tagView = new TextView(mContext);
					tagView.setGravity(Gravity.CENTER);
					String tag = tags.optString(i);
					tagView.setText(tag);
					tagView.setTextSize(14.0F);
					tagView.setSingleLine(true);
					tagView.setPadding(4, 0, 4, 0);
					tagView.setBackgroundResource(R.drawable.button_socialso_flagtag_select);
					tagView.setTextColor(ResourceUtil.getColorStateList(R.color.black));
					((LinearLayout) headerView.findViewById(R.id.ly_social_tags)).addView(tagView, i, params);
					tagView.setOnClickListener(new TagOpenListener(this, tag));
				}
			}
			headerView.findViewById(R.id.bt_so_tags).setOnClickListener(new TagToggleListener(this, tags));
			headerView.findViewById(R.id.bt_so_info).setOnClickListener(new SocialInfoOpenListener(this));
			headerView.findViewById(R.id.iv_img).setOnClickListener(new SocialInfoLaunchListener(this));
			// When the adapter does not exist yet, the header has already been added before
			// setAdapter runs.
			if (adapter == null) {
				adapter = new SocialHotAdapter(mContext, topicList, listView);
				listView.setAdapter(adapter);
			}
		} else {
			// header already shown: only refresh the join button
			try {
				if (headerView != null) {
					joined = json.optInt("isjoin") == 1;
					headerView.findViewById(R.id.bt_jion_so).setVisibility(joined ? View.GONE : View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onLoadComplete(boolean has) {
		hideLoadingView();
		if (adapter == null) {
			adapter = new SocialHotAdapter(mContext, topicList,listView);
			listView.setAdapter(adapter);
		} else {
			if(listView.getAdapter()==null){
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
		// An empty list shows no empty text in circle mode. Other modes show it.
		if (topicList.size() > 0) {
			hideEmptyText();
		} else {
			if (this.type != this.circleType) {
				showEmptyText("暂无数据");
			}
		}
		super.onLoadComplete(has);
	}

	@Override
	public final void onParsed(Object json1, ResponseBean response) {
		JSONObject json = (JSONObject) json1;
		try {
			if(json!=null){
				// In circle mode the circleInfo object rides along in response.data next to the
				// topics.
				if (type == circleType) {
					response.data = json
							.optJSONObject("circleInfo");
				}
				JSONArray jsonArray = json.optJSONArray("topicList");
				// A missing or empty topicList is reported as status 3 with the no_more string. A
				// non-empty list is reported as status 1.
				if (null == jsonArray || jsonArray.length() == 0) {
					response.statusCode = 3;
					response.message = mContext.getResources()
							.getString(R.string.no_more);
				} else {
					int len = jsonArray.length();
					response.statusCode = 1;
					// JSON keys map onto the setters named for them (user_id into UserId,
					// group_name into GroupName, is_hot into Hot). Readers of
					// SocialHotItemBean must use the same setters. On a JSONException, beans
					// already added stay in response.items.
					for (int i = 0; i < len; i++) {
						JSONObject mJson = ((JSONObject) jsonArray.get(i));
						SocialHotItemBean bean = new SocialHotItemBean();
						// The numeric id is stored as a string. onItemClick and onActivityResult
						// match ids in this string form.
						bean.setId(String.valueOf(mJson.optInt("id")));
						bean.setGroupId(mJson.optInt("group_id"));
						bean.setUserId(mJson.optString("user_id"));
						bean.setDate(mJson.optString("time"));
						bean.setUsername(mJson.optString("username"));
						bean.setAvatarUrl(mJson.optString("headimg"));
						bean.setTitle(mJson.optString("title"));
						bean.setReadCount(mJson.optInt("view_num"));
						bean.setCommentCount(mJson.optInt("comm_num"));
						bean.setHasImage(1 == mJson
								.optInt("has_image"));
						bean.setHasVideo(1 == mJson.optInt("has_video"));
						bean.setContent(mJson.optString("content"));
						bean.setGroupName(mJson.optString("group_name"));
						bean.setHot(mJson.optInt("is_hot"));//isHOT
						bean.setTop(mJson.optInt("is_top"));//istop
						bean.setStatus(mJson.optInt("status"));
						bean.setLikeCount(mJson.optInt("like_num"));//likenum
						response.items.add(bean);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected final void onLoadMore() {
		if (!hasMore) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopLoadingAnimation();
		} else {
			page += 1;
			map.clear();
			map.put("page", String.valueOf(page));
			map.put("size", String.valueOf(size));
			map.put("circleId", groupId);
			if(type == circleType){
				map.put("userid", UserSession.getUserId());
			}else{ 
				// Precedence: if subject is set or there is no "data" bundle, subject is sent
				// (possibly null). Otherwise a non-empty bundle tag is sent. Failing that, the
				// bundle's subject is sent. For example, a bundle with tag "a" sends tag=a.
				if(!TextUtils.isEmpty(subject) || getIntent().getBundleExtra("data") == null){
					map.put("subject", subject);
				}else if(!TextUtils.isEmpty(getIntent().getBundleExtra("data").getString("tag"))){
					map.put("tag", getIntent().getBundleExtra("data").getString("tag"));
				}else{
					map.put("subject", getIntent().getBundleExtra("data").getString("subject"));
				}
			}
			// Null args keep the loader's fresh flag false, so the next page is appended.
			getSupportLoaderManager().restartLoader(273, null, loaderCallbacks);
		}
	}

	@Override
	public final void onRefreshData() {
		hasMore = true;
		map.clear();
		page = 1;
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(size));
		map.put("circleId", groupId);
		if(type == circleType){
			map.put("userid", UserSession.getUserId());
		}else{
			if(!TextUtils.isEmpty(subject) || getIntent().getBundleExtra("data") == null){
				map.put("subject", subject);
			}else if(!TextUtils.isEmpty(getIntent().getBundleExtra("data").getString("tag"))){
				map.put("tag", getIntent().getBundleExtra("data").getString("tag"));
			}else{
				map.put("subject", getIntent().getBundleExtra("data").getString("subject"));
			}
		}
		Bundle b = new Bundle();
		b.putBoolean("fresh", true);
		// fresh=true marks this as a reload from page 1.
		getSupportLoaderManager().restartLoader(273,b, loaderCallbacks);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 2 both reload from page 1. Code 3 removes the topic whose string id
		// comes back in the "id" extra.
		if (resultCode == RESULT_OK && 1 == requestCode) {
			onRefreshData();
		} else if(resultCode == RESULT_OK && 2 == requestCode){
			onRefreshData();
		}else if(resultCode == RESULT_OK && 3 == requestCode){
			String mId = data.getStringExtra("id");
			for (int i = 0; i < topicList.size(); i++) {
				String id = topicList.get(i).getId();
				if (mId.equals(id)){
					topicList.remove(i);
					adapter.notifyDataSetChanged();
				}
			};
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_jion_so) {
			// Login is started with request code 2, so a successful login reloads the list through
			// onActivityResult.
			if (!GoGoApp.getInstance().isLoggedIn()) {//没有登录
				Intent intent = new Intent(SocialDetailActivity.this,LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				startActivityForResult(intent, 2);
			} else {
				showLoadingWithCancel("请求中...",
						true);
				// Loader id 1 is the join request. The loading dialog shown here can be cancelled.
				getSupportLoaderManager().restartLoader(1, null, loaderCallbacks);
			}
		} else if (v.getId() == R.id.bt_publish_topic) {
			if (!GoGoApp.getInstance().isLoggedIn()) {
				Intent intent = new Intent(SocialDetailActivity.this,LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				startActivityForResult(intent, 2);
			} else {
				// Members go straight to WriteTopicActivity with this circle's GroupId.
				// Non-members get a confirm dialog whose positive button is handled by
				// JoinDialogClickListener.
				if (joined) {
					IntentHelper.startActivityWithParams(
							SocialDetailActivity.this,
							WriteTopicActivity.class, new String[] { "GroupId",
									groupId });
				} else {
					PopupDialog dialog = new PopupDialog(mContext,
							ScreenUtils.getScreenSize(SocialDetailActivity.this)[0]);
					dialog.setTitle("提示");
					dialog.setText("只有加入圈子才能发表帖子，是否加入？\n");
					dialog.setPositiveButton("确定",
							new JoinDialogClickListener(
									SocialDetailActivity.this, dialog));
					dialog.setNegativeButton("取消");
					dialog.setStyle(PopupDialog.STYLE_CONFIRM);
					dialog.show();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		SocialHotItemBean bean = null;
		// The row id from the adapter is compared against each bean's string id first. Only if
		// none matches does the code fall back to the position.
		if (id != 0) {
			for (SocialHotItemBean aBean : topicList) {
				if (aBean.getId().equals(id + "")) {
					bean = aBean;
					break;
				}
			}
		}
		if (bean == null) {
		    if(type == circleType){//圈子
		        // In circle mode the header occupies position 0, so position 3 maps to index 2,
		        // and a header tap gives -1, which opens nothing.
		        pos -= 1;
		    }
		    if (pos != -1) {
		        bean = (SocialHotItemBean) topicList.get(pos);
		    }
		}
		if (bean != null) {
			Bundle bd = new Bundle();
			bd.putParcelable("socialbean", bean);
			Intent intent = new Intent(SocialDetailActivity.this,	TopicDetailActivity.class);
			intent.putExtra("data", bd);
			// Request code 2 makes an OK result from the topic screen reload the list.
			startActivityForResult(intent, 2);
		}
	}

	// The join request succeeded: publishing opens the editor from now on.
	void resetGroupButton() {
		// Only the flag changes. The header's join button visibility is not touched here.
		joined = true;
	}
}
