/*
 * List adapter that renders the circle items held by a CircleTopicListFragment and reuses row
 * views through a CircleTopicViewHolder stored as each row's tag. Each row shows the first picture
 * or a default image, the group description, the topic and member counts, the group name, and a
 * background colour chosen from the item id.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.PicBean;
import com.zalvolor.entities.SocialSoItemBean;
import com.zalvolor.ui.adapter.BaseCacheAdapter;

import java.util.List;

public final class CircleTopicAdapter extends BaseCacheAdapter {
    /**
     * Holds whatever socialList.getItems() returned at construction. getCount, getItem and getView
     * all read this one list, and the fragment calls notifyDataSetChanged after it changes its
     * items.
     */
    private  List list;
    final CircleTopicListFragment fragment;

    public CircleTopicAdapter(CircleTopicListFragment fragment2) {
        super();
		fragment = fragment2;
		list = fragment2.socialList.getItems();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		CircleTopicViewHolder vh = null;
		// Only a new row is inflated and searched for its views; a recycled convertView already
		// carries its holder as the tag.
		if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row layout parameters from the
            // parent without adding the row to it yet.
            convertView = fragment.inflater.inflate(R.layout.social_so_item_layout, parent, false);

            vh = new CircleTopicViewHolder(this);
            vh.image = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_img);
            vh.descView = (TextView) convertView.findViewById(R.id.socialso_tx_des);
            vh.topicView = (TextView) convertView.findViewById(R.id.socialso_tx_huati);
            vh.numView = (TextView) convertView.findViewById(R.id.socialso_tx_num);
            vh.titleView = (TextView) convertView.findViewById(R.id.socialso_tx_title);
			vh.contentLayout = (LinearLayout) convertView.findViewById(R.id.ly_content);

            convertView.setTag(vh);
        } else {
            vh = (CircleTopicViewHolder) convertView.getTag();
        }

		// The cast requires every element to be a SocialSoItemBean; any other type throws
		// ClassCastException.
		SocialSoItemBean bean = (SocialSoItemBean) list.get(position);

		// Only the first picture is used. It is loaded only when its thumbUrl is non-empty;
		// otherwise the default image is shown.
		if (bean.getPics() != null && bean.getPics().size() > 0) {
			// 设置图片
			if (!TextUtils.isEmpty(((PicBean) bean.getPics().get(0)).thumbUrl)) {
				imageLoader.display(vh.image, ((PicBean) bean.getPics().get(0)).url, null);
			} else {
				vh.image.setImageDrawable(fragment.mContext.getResources().getDrawable(R.drawable.defalut_image));
			}
		} else {
			vh.image.setImageDrawable(fragment.mContext.getResources().getDrawable(R.drawable.defalut_image));
		}
		// The description line shows the item's group description.
		vh.descView.setText(bean.getGroupDesc());

		// 设置话题数
		vh.topicView.setText("话题: " + bean.getTopicCount());
		// 设置圈友数
		vh.numView.setText("圈友: " + bean.getMemberCount());
		// 设置标题
		vh.titleView.setText(bean.getGroupName());

		// 根据ID选择不同背景颜色
		int index = Integer.valueOf(bean.getId());
		// Integer.valueOf throws NumberFormatException for a non-numeric id. Ids 1 to 4 each pick
		// a colour. Any other id, such as 7, falls to the default branch, which uses the same
		// colour as 4.
		switch (index) {
		case 1:
			vh.contentLayout.setBackgroundColor(Color.parseColor("#f67ba0"));
			break;
		case 2:
			vh.contentLayout.setBackgroundColor(Color.parseColor("#fab454"));
			break;

		case 3:
			vh.contentLayout.setBackgroundColor(Color.parseColor("#baacfe"));
			break;

		case 4:
			vh.contentLayout.setBackgroundColor(Color.parseColor("#7cd7cb"));
			break;

		default:
			vh.contentLayout.setBackgroundColor(Color.parseColor("#7cd7cb"));
			break;
		}

        return convertView;
    }

}
