/*
 * Hosts a single friend-list fragment, configured from the "data" bundle that the launching intent
 * carries. The activity sets the title from the bundle's "title" or a default, maps the integer
 * "type" to a FriendListType and builds a FriendListFragment from it. For types 5 and 6 the search
 * button is hidden and the bundle's "uuid" is also handed to the fragment. The fragment is added
 * under its class-name tag only when no fragment with that tag exists yet.
 */
package com.zalvolor.ui.acitivty.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.list.FriendListFragment;
import com.zalvolor.ui.acitivty.list.FriendListType;

/**
 * 好友列表页面
 *
 */
public class FriendsListActivity<T> extends BaseFragmentActivity {

    Bundle extras = null;
    String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_list_activity);
        // The title, user id, type and uuid are all read from this one bundle.
        extras = getIntent().getBundleExtra("data");
        userId = extras.getString("userid");
        int type = extras.getInt("type");
        if (!TextUtils.isEmpty(extras.getString("title"))) {
            ((TextView) findViewById(R.id.tv_title)).setText(extras
                    .getString("title"));
        } else {
            // With no title and no user id the page closes at once; with a user id but no title
            // the default "好友" title is shown.
            if (userId == null) {
                finish();
                return;
            } else {
                ((TextView) findViewById(R.id.tv_title)).setText("好友");
            }
        }

        // The default covers a missing type (getInt gives 0) and any value outside 1 to 6; for
        // example, type 7 passes every branch and keeps myFriends.
        FriendListType fragmentType = FriendListType.myFriends;
        if (type == 1) {
            fragmentType = FriendListType.myFriends;
        } else if (type == 2) {
            fragmentType = FriendListType.myContactsFriends;
        } else if (type == 3) {
            fragmentType = FriendListType.keySearchFriends;
        } else if (type == 4) {
            fragmentType = FriendListType.socialFriends;
        } else if (type == 5) {
            fragmentType = FriendListType.socialFriendsItem;
            findViewById(R.id.btn_search).setVisibility(View.GONE);
        } else if (type == 6) {
            findViewById(R.id.btn_search).setVisibility(View.GONE);
            fragmentType = FriendListType.dynamicParise;
        }
        // Only the two item-level types use the constructor that also takes the "uuid" value.
        Fragment fragment = null;
        if (fragmentType == FriendListType.socialFriendsItem
                || fragmentType == FriendListType.dynamicParise)
            fragment = new FriendListFragment(
                    fragmentType,
                    userId,
                    extras != null ? extras.getString("uuid") : null);
        else
            fragment = new FriendListFragment(fragmentType, userId);

        // When the fragment manager already holds a tagged FriendListFragment, for example one
        // restored after recreation, the transaction is skipped and the fragment built above goes
        // unused.
        if (getSupportFragmentManager().findFragmentByTag(
                FriendListFragment.class.getName()) == null)
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.ly_commentlist, fragment,
                            FriendListFragment.class.getName()).commit();
        setClickToFinish(R.id.iv_button_menu_back);

        findViewById(R.id.btn_search).setOnClickListener(
                new SearchFriendsClickListener(this));
    }
}
