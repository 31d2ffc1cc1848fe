/*
 * Hosts three social tabs in a pager: SocialSquareFragment, SocialSoListFragment, and a
 * FriendListFragment of the session user's social friends. onCreate fills the fragment list before
 * creating SocialPagerAdapter, which reads that list for its count and pages. TabCheckListener
 * moves the pager when a radio tab is checked. When the shared AppState.needsRefresh flag is set,
 * onResume rebinds the adapter and checks the first tab.
 */
package com.zalvolor.ui.acitivty.social;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvolor.R;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.state.AppState;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.list.FriendListFragment;
import com.zalvolor.ui.acitivty.list.FriendListType;
import com.zalvolor.ui.acitivty.social.socialso.SocialSoListFragment;
import com.zalvolor.ui.acitivty.social.square.SocialSquareFragment;
import com.zalvolor.ui.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class SocialFriendActivity extends BaseFragmentActivity {
    private RadioGroup menuGroup;
    private Button searchButton;
    RadioButton circleRadio;
    /**
     * Order matters: positions 0, 1 and 2 must match the hot, circle and people radio buttons
     * handled in TabCheckListener.
     */
    List<Fragment> fragments;
    RadioButton hotRadio;
    private LayoutInflater inflater;
    private SocialPagerAdapter pagerAdapter;
    RadioButton peopleRadio;
    MyViewPager viewPager;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for every key reports the event as unhandled, without calling the
        // superclass handler.
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.socialfriend_activity);
        this.inflater = LayoutInflater.from(this);
        this.fragments = new ArrayList();
        this.fragments.add(new SocialSquareFragment());
        this.fragments.add(new SocialSoListFragment());
        this.fragments.add(new FriendListFragment(FriendListType.socialFriends, UserSession.getUserId()));
        this.hotRadio = (RadioButton) findViewById(R.id.radio_hot);
        this.circleRadio = (RadioButton) findViewById(R.id.radio_circle);
        this.peopleRadio = (RadioButton) findViewById(R.id.radio_people);
        this.searchButton = (Button) findViewById(R.id.btn_search);
        this.searchButton.setOnClickListener(new SearchButtonListener(this));
        this.menuGroup = (RadioGroup) findViewById(R.id.group_menu);
        this.menuGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        this.viewPager = (MyViewPager) findViewById(R.id.vPager);
        // A limit of 3 covers all three fragments, so every tab stays loaded while the user
        // switches pages.
        this.viewPager.setOffscreenPageLimit(3);
        this.pagerAdapter = new SocialPagerAdapter(this, getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppState.needsRefresh) {
            // The flag is cleared first, so this reset runs once each time the flag is set.
            AppState.needsRefresh = false;
            AppState.isFirstLaunch = true;
            // Removing the views and setting the same adapter again rebuilds the pages. The check
            // call only fires TabCheckListener, which returns to page 0 and recolours the tabs, if
            // a different tab was checked.
            this.viewPager.removeAllViews();
            this.viewPager.setAdapter(this.pagerAdapter);
            this.menuGroup.check(R.id.radio_hot);
        }
    }
}
