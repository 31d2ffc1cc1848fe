/*
 * Shows the chat with one other user, whose id and name come from the data bundle in the starting
 * intent. Messages are fetched page by page through a loader with id 273; request parameters are
 * kept in the shared map, and a refresh is told apart from a load-more by a fresh flag in the
 * loader bundle. onLoadComplete builds the adapter over the messages list once and afterwards only
 * notifies it of changes.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.MessageItemBean;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.adapter.ChatMessageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与好友的聊天
 */
public class ChatMessageActivity<T> extends BaseListFragmentActivity {

    private BaseAdapter adapter;
    int page = 1;
    /**
     * The page reached before a refresh (0 with no messages). A failed refresh keeps the messages
     * shown, so the page goes back to it.
     */
    int pageBeforeRefresh;
    boolean hasMore = true;
    /**
     * The adapter is built over this list instance, so updates must change it in place rather than
     * replace it.
     */
    List<MessageItemBean> messages = new ArrayList<MessageItemBean>();
    EditText contentEdit;
    private Button sendButton;
    String toUserId;
    /**
     * 接口请求参数
     */
    Map<String, String> map = new HashMap<String, String>();
    /**
     * 加载器
     */
    protected  LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new ChatMessageLoaderCallbacks(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_message_activity);
        setClickToFinish(R.id.iv_button_menu_back);
        // A missing data bundle makes getBundleExtra return null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("data");
        toUserId = bundle.getString("userid");
        ((TextView) findViewById(R.id.tv_title)).setText(bundle.getString("username"));
        initEmptyList(R.id.include_progress, R.id.listView);
        listView.setDivider(null);
        listView.setDividerHeight(2);
        contentEdit = (EditText) findViewById(R.id.ed_content);
        sendButton = (Button) findViewById(R.id.bt_send);
        sendButton.setOnClickListener(new ChatSendClickListener(this));
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onLoadComplete(boolean hasMore) {
        hideLoadingView();
        // Later loads only notify the existing adapter of changes to the same list.
        if (adapter == null) {
            adapter = new ChatMessageAdapter(mContext, messages);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (messages != null && messages.size() == 0) {
            showEmptyText("暂无聊天信息");
        } else {
            hideEmptyText();
        }
        super.onLoadComplete(hasMore);

    }

    @Override
    protected final void onRefreshData() {
        hasMore = true;
        // With three pages loaded, pageBeforeRefresh becomes 3 and page resets to 1.
        pageBeforeRefresh = messages.isEmpty() ? 0 : page;
        page = 1;
        if (!map.isEmpty()) {
            map.clear();
        }
        // 此处执行刷新数据操作
        Bundle bundle = new Bundle();
        // The fresh flag marks a refresh; load-more passes a null bundle.
        bundle.putBoolean("fresh", true);
        loadData(bundle);
    }

    @Override
    protected final void onLoadMore() {
        if (!hasMore) {
            Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
            stopLoadingAnimation();
        } else {
            // page is incremented before the request, so with page 2 loaded the next request asks
            // for page 3.
            page++;
            // 此处执行加载更多操作
            loadData(null);
        }

    }

    private  void loadData(Bundle bundle) {

        map.put("fromuserid", UserSession.getUserId());
        map.put("touserid", toUserId);
        map.put("page", page + "");

        // restartLoader drops any load already running under id 273 and starts a new one with the
        // parameters just put in the map.
        getSupportLoaderManager().restartLoader(273, bundle, loaderCallbacks);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }
}
