/*
 * Pages a TopicItem list for a ViewPager, three items per page. instantiateItem builds a
 * horizontal row of up to three cells. Each cell loads its cover through the fragment's image
 * cache and carries its item as the view tag. onClick reads that tag back, wraps the id in a
 * SocialHotItemBean and opens TopicDetailActivity with it. Pages are built anew on each
 * instantiate and removed from the container on destroy.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.acitivty.TopicDetailActivity;

import java.util.List;

/**
 * 广场一个话题栏目的分页：每页三个话题（封面和标题），点一个话题打开话题详情。
 */
final class TopicPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private final SocialSquareFragment fragment;
    private final List<TopicItem> items;

    TopicPagerAdapter(SocialSquareFragment fragment, List<TopicItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Rounds size/3 up: 7 items give (7+2)/3 = 3 pages, 6 give 2, and an empty list gives
        // none.
        return (items.size() + 2) / 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(container.getContext());
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Page 2 of 7 items covers index 6 only, because the bound is min(7, 9).
        for (int i = position * 3; i < Math.min(items.size(), position * 3 + 3); i++) {
            TopicItem item = items.get(i);
            View cell = inflater.inflate(R.layout.social_square_topic_item, page, false);
            fragment.cache.displayImage((ImageView) cell.findViewById(R.id.iv_topic_cover), item.imageUrl, null);
            ((TextView) cell.findViewById(R.id.tv_topic_title)).setText(item.title);
            cell.setTag(item);
            cell.setOnClickListener(this);
            // Zero width with weight 1 splits the row evenly among the cells, so a short last page
            // gives each cell a wider share.
            page.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(page);
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        SocialHotItemBean bean = new SocialHotItemBean();
        // Only the id is set on the bean, and it is passed under "socialbean".
        bean.setId(((TopicItem) v.getTag()).id);
        Bundle bundle = new Bundle();
        bundle.putParcelable("socialbean", bean);
        IntentHelper.startActivityWithData(fragment.getActivity(), bundle, TopicDetailActivity.class, -1);
    }
}
