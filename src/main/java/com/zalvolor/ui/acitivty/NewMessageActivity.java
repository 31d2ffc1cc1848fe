/*
 * Pages through new-message records fetched by loader 273 and shows them in a list. onRefreshData
 * and onLoadMore fill map with page and userid and then restart the loader. onParsed turns each
 * JSON row into a NewMessageItem in result.items, and onLoadComplete attaches the adapter and
 * switches the empty text. Tapping a row opens PersonDynamicInfoActivity with request code 4, and
 * a RESULT_OK return reloads from page one.
 */
package com.zalvolor.ui.acitivty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.ParseListener;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.acitivty.profile.PersonDynamicInfoActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMessageActivity<T> extends BaseListFragmentActivity implements ParseListener{
	LinkedList<NewMessageItem> messageList=new LinkedList<NewMessageItem>();
	BaseAdapter adapter;
	int page=1;
	String userid=null;
	final int requestCode=4;
	Map<String,String> map=new HashMap<String,String>();
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new NewMessageLoaderCallbacks(
            this);
	@Override
	public void onParsed(Object data, ResponseBean result) {
		JSONArray array = (JSONArray)data;
		if(array==null)
			try {
				// When no parsed array is supplied, resultCode is read as a JSON object and its
				// "data" array is used; a parse error is only printed, and the method then
				// returns.
				array=new JSONObject(result.resultCode).optJSONArray("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if(array==null||array.length()==0||result==null)
			return;
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			
			NewMessageItem bean=new NewMessageItem(this);
			bean.id=obj.optString("id");
			bean.userid=obj.optString("userid");
			bean.userName=obj.optString("username");
			bean.avatarUrl=obj.optString("userpic");
			bean.type=obj.optInt("type");
			bean.time=obj.optString("add_time");
			bean.status=obj.optInt("option_type");
			bean.title=obj.optString("option");
			bean.subTitle=obj.optString("content");
			// replyCount is read from "optionid" and viewCount from "newsfeedid"; onItemClick
			// later sends viewCount as the detail id.
			bean.replyCount=obj.optInt("optionid");
			bean.viewCount=obj.optInt("newsfeedid");
			// Only an "img" value that is a JSON object passes; a plain string fails optJSONObject
			// and leaves img unset.
			if(!TextUtils.isEmpty(obj.optString("img"))&&obj.optJSONObject("img")!=null){
				bean.img=obj.optJSONObject("img").optString("thumb_url");
			}
			result.items.add(bean);
		}
		// Ten rows count as a full page, so a page of 7 rows still adds all 7 items but sets
		// success to false.
		if(array.length()<10)
			result.success=false;
		return;
	}
	
	@Override
	public final void onLoadComplete(boolean autoLoad) {
		hideLoadingView();
        // The adapter is created on the first completion only; later completions reattach it if
        // the list lost it and then just refresh it.
        if (adapter == null) {
            adapter = new NewMessageAdapter(this);
            listView.setAdapter(adapter);
        } else {
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }
        }
        // 刷新下数据
        adapter.notifyDataSetChanged();
        // After onDestroy sets messageList to null, this takes the hideEmptyText branch.
        if(messageList!=null&&messageList.size()==0){
        	showEmptyText("暂无新消息");
        }else{
        	hideEmptyText();
        }
        super.onLoadComplete(autoLoad);
	}

	@Override
	protected final void onLoadMore() {
		// Without more data, no request is made; the toast is shown and the loading animation is
		// stopped instead.
		if (!hasMoreData) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopLoadingAnimation();
			return;
		}
			// The page number moves forward before the request, for example 1 to 2, and map is
			// cleared so it holds only page and userid.
			page++;
			map.clear();
			map.put("page", String.valueOf(page));
			map.put("userid", userid);
			this.getSupportLoaderManager().restartLoader(
					273, null,
					this.loaderCallbacks);
	}

	@Override
	protected final void onRefreshData() {
        hasMoreData=true;
        map.clear();
		page=1;
		map.put("page", String.valueOf(page));
		map.put("userid", userid);
		Bundle bundle=new Bundle();
		// Load-more passes no bundle, so the "fresh" flag is what tells a refresh apart from
		// loading another page.
		bundle.putBoolean("fresh", true);
		this.getSupportLoaderManager().restartLoader(
				273, bundle,
				this.loaderCallbacks);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The literal 4 matches the request code used to open PersonDynamicInfoActivity in
		// onItemClick.
		if (resultCode == RESULT_OK && requestCode == 4) {
			onRefreshData();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_publish_list_activity);
		setClickToFinish(R.id.iv_button_menu_back);
		Bundle bundle=getIntent().getBundleExtra("data");
		if(bundle!=null){
			// userid stays null when the "data" bundle is missing, and the null is then put into
			// map.
			userid=bundle.getString("userid");
		}
		TextView nameTextView=(TextView) findViewById(R.id.tv_title);
		nameTextView.setText("新消息");
		initEmptyList(R.id.include_progress,R.id.listView);
		resetListMargins();
		listView.setDivider(null);
		listView.setDividerHeight(10);
		setClickToFinish(R.id.iv_button_menu_back);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		messageList=null;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("id", String.valueOf(messageList.get(position).viewCount));
		// A row whose status is 5 opens the detail screen with "delete" set to true.
		bundle.putBoolean("delete", messageList.get(position).status==5);
		IntentHelper.startActivityWithData(this, bundle,
				PersonDynamicInfoActivity.class, 4);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
