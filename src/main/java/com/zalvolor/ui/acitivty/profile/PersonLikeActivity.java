/*
 * Shows a user's likes and favourites as a swipeable ViewPager under a radio-button tab bar. Tab
 * changes go to PersonLikeTabListener and page swipes to PersonLikePageListener, each constructed
 * with this activity. The pager, radio group and four buttons are package-visible fields. The
 * owner's user id is read from the intent's data bundle.
 */
package com.zalvolor.ui.acitivty.profile;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

public class PersonLikeActivity<T> extends BaseFragmentActivity {

    private PersonLikePagerAdapter pagerAdapter;
    ViewPager viewPager;

    String userId;
    RadioGroup menuGroup;
    RadioButton everydayButton;
    RadioButton topicButton;
    RadioButton collectButton;
    RadioButton strategyButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_like_list_activity);
        Bundle data = getIntent().getBundleExtra("data");
        // The intent must carry a "data" bundle; userId is read from it before any view is bound.
        userId = data.getString("userid");
        ((TextView) findViewById(R.id.tv_title)).setText("喜欢/收藏");

        setClickToFinish(R.id.iv_button_menu_back);
        menuGroup = (RadioGroup) findViewById(R.id.group_menu);
        everydayButton = (RadioButton) findViewById(R.id.radio_everday);
        topicButton = (RadioButton) findViewById(R.id.radio_topic);
        collectButton = (RadioButton) findViewById(R.id.radio_collect);
        strategyButton = (RadioButton) findViewById(R.id.radio_strategy);
        // The tab listener is attached before viewPager is assigned below.
        menuGroup.setOnCheckedChangeListener(new PersonLikeTabListener(this));
        // 滑动界面绑定
        viewPager = (ViewPager) findViewById(R.id.vPager);
        // The adapter receives this activity and the support fragment manager.
        pagerAdapter = new PersonLikePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PersonLikePageListener(this));
    }

}
