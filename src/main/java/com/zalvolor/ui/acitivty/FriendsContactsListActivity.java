/*
 * Lists a user's friends from one source chosen by the type extra: 1 reads phone contacts from the
 * local friend table, and 2 or 3 send a given list of weibo user ids to a server loader. Type 1
 * loads synchronously in onRefreshData and calls onLoadComplete directly; the other types restart
 * loader id 1 and leave completion to the callbacks. Pull to load more and pull to refresh are
 * both disabled, so the list is loaded in one pass.
 */
package com.zalvolor.ui.acitivty;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.db.DatabaseHelper;
import com.zalvolor.db.FriendSyncDao;
import com.zalvolor.entities.SysncFriend;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.adapter.FriendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 *	通讯录好友
 *	 
 */
public class FriendsContactsListActivity<T> extends BaseListFragmentActivity {

    /** 适配器  */
    FriendAdapter friendAdapter;
    /** 联系人 */
    LinkedList<SysncFriend> friendList;
    /** 数据库操作对象  */
    FriendSyncDao friendDao;
    /** 视图类型 */
    private int type;
    /** 微博用户ID  */
    ArrayList<String> userIds;
    /** 请求参数 */
    Map<String, String> map = new HashMap<String, String>();
    /** 加载器 */
    protected  LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new FriendsContactsLoaderCallbacks(this);

    public FriendsContactsListActivity() {
        super();
        // Defaults to contacts; onCreate overwrites this with the type from the data bundle.
        type = 1;
    }

    /**
     * Static helper for code holding an activity reference, so it can stop further paging.
     */
    static void disableLoadMore(FriendsContactsListActivity<?> activity) {
        activity.hasMoreData = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_publish_list_activity);
        disablePullLoad();
        setClickToFinish(R.id.iv_button_menu_back);
        friendDao = new FriendSyncDao(mContext, DatabaseHelper.friendTable);
        friendList = new LinkedList<SysncFriend>();
        Bundle bundle = getIntent().getBundleExtra("data");
        type = bundle.getInt("type");
        // Ids are read only for the weibo types; for type 1 userIds stays null.
        if(type != 1)
        userIds = bundle.getStringArrayList("ids");
        //设置标题
        if (type == 1) {
            ((TextView) findViewById(R.id.tv_title)).setText("通讯录好友");
        } else if (type == 2) {
            ((TextView) findViewById(R.id.tv_title)).setText("新浪微博好友");
        } else if (type == 3) {
            ((TextView) findViewById(R.id.tv_title)).setText("腾讯微博好友");
        }
        initEmptyList(R.id.include_progress, R.id.listView);
        resetListMargins();
        listView.setDivider(null);
        listView.setDividerHeight(10);
        setClickToFinish(R.id.iv_button_menu_back);
        pullRefreshListView.setPullRefreshEnabled(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onLoadComplete(boolean hasMore) {
        hideLoadingView();
        if (friendAdapter == null) {
            friendAdapter = new FriendAdapter(this, getSupportLoaderManager(), friendList);
            listView.setAdapter(friendAdapter);
        } else if (listView.getAdapter() == null) {
            listView.setAdapter(friendAdapter);
        }
        friendAdapter.notifyDataSetChanged();
        if (friendList != null && friendList.size() == 0) {
            // Type 2 and 3 get their own empty text; any other type uses the contacts message.
            if (type == 2)
                showEmptyText("暂无新浪微博好友");
            else if (type == 3)
                showEmptyText("暂无腾讯微博好友");
            else
                showEmptyText("暂无通讯录好友");
        } else {
            hideEmptyText();
        }
        super.onLoadComplete(hasMore);
    }

    @Override
    protected final void onRefreshData() {
        if (type == 1) {
            FriendSyncDao dao = friendDao;
            String ownerId = UserSession.getUserId();
            LinkedList<SysncFriend> list = friendList;
            if (list == null) {
                throw new NullPointerException("List<SocialFriend> mList can not empty");
            }
            // 从本地数据库读取当前用户的通讯录好友
            try {
                // Rows for the current owner are sorted by status, highest first.
                String sql = "SELECT * FROM " + dao.tableName + " where ownerId= ?     order by status DESC";
                Cursor cursor = dao.database.rawQuery(sql, new String[]{ownerId});
                while (cursor.moveToNext()) {
                    SysncFriend friend = new SysncFriend();
                    friend.setOwnerId(cursor.getString(cursor.getColumnIndex("ownerId")));
                    // userId is stored as an integer column and turned into a String for the bean.
                    friend.setUserId(String.valueOf(cursor.getInt(cursor.getColumnIndex("userId"))));
                    friend.setName(cursor.getString(cursor.getColumnIndex("userName")));
                    friend.setNickname(cursor.getString(cursor.getColumnIndex("markName")));
                    friend.setAvatarUrl(cursor.getString(cursor.getColumnIndex("userImage")));
                    friend.setAccount(cursor.getString(cursor.getColumnIndex("userAcount")));
                    friend.setTalentName(cursor.getString(cursor.getColumnIndex("talentName")));
                    friend.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    friend.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    list.add(friend);
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            // Passing false reports there is no more data, since every matching row has already
            // been read.
            onLoadComplete(false);
        } else {
            if (userIds != null) {
                StringBuffer ids = new StringBuffer();
                for (String userId : userIds) {
                    ids.append(userId);
                    ids.append(",");
                }
                //拼接微博好友ID (去除最后的,)
                ids.replace(ids.length() - 1, ids.length(), "");
                map.put("userids", ids.toString());
                map.put("userid", UserSession.getUserId());
                // Type 2 is sent as sina; any other non-contact type is sent as qq.
                map.put("type", type == 2 ? "sina" : "qq");

                Bundle bundle = new Bundle();
                bundle.putBoolean("fresh", true);
                getSupportLoaderManager().restartLoader(1, bundle, loaderCallbacks);
            }
        }
    }

    @Override
    protected final void onLoadMore() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

	
}
