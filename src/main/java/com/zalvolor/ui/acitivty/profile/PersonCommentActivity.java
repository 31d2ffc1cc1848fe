/*
 * Shows the user's own comments on two pages, articles and topics, in a ViewPager backed by
 * PersonCommentPagerAdapter. A two-button RadioGroup acts as the tab bar. Radio changes go to
 * PersonCommentTabListener, and page swipes check the matching button through onPageSelected.
 */
package com.zalvolor.ui.acitivty.profile;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

/**
 * 用户评论列表页面
 *
 */
public class PersonCommentActivity<T> extends BaseFragmentActivity implements
        ViewPager.OnPageChangeListener {

    ViewPager pager;

    private PersonCommentPagerAdapter pagerAdapter;

    RadioGroup tabGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.person_comment_list_activity);
        ((TextView) findViewById(R.id.tv_title)).setText("我评论的");
        setClickToFinish(R.id.iv_button_menu_back);

        tabGroup = (RadioGroup) findViewById(R.id.group_menu);
        ((RadioButton) findViewById(R.id.radio_left)).setText("文章");
        ((RadioButton) findViewById(R.id.radio_right)).setText("话题");

        // The listener is attached before the pager is created.
        tabGroup.setOnCheckedChangeListener(new PersonCommentTabListener(this));

        pager = (ViewPager) findViewById(R.id.vPager);
        pagerAdapter = new PersonCommentPagerAdapter(this,
                getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 maps to the left ("文章") button; any other position checks the right ("话题")
        // button.
        if (position == 0)
            tabGroup.check(R.id.radio_left);
        else
            tabGroup.check(R.id.radio_right);
    }
}
