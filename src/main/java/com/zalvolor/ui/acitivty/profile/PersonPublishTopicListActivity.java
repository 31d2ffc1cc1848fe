/*
 * Hosts a TopicListFragment built with argument 2 inside the friends-list layout. It sets a custom
 * title and hides the search button, and the back button finishes the activity.
 */
package com.zalvolor.ui.acitivty.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.list.FriendListFragment;
import com.zalvolor.ui.acitivty.list.TopicListFragment;

public class PersonPublishTopicListActivity<T> extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_list_activity);
        ((TextView) findViewById(R.id.tv_title)).setText("我的发表的");
        findViewById(R.id.btn_search).setVisibility(View.GONE);
        // The tag lookup stops a second fragment being added on recreation, since the fragment
        // manager restores the existing one under that tag.
        if (getSupportFragmentManager().findFragmentByTag(TopicListFragment.class.getName()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ly_commentlist, new TopicListFragment(2),
                            TopicListFragment.class.getName()).commit();
        }
        setClickToFinish(R.id.iv_button_menu_back);
    }
}
