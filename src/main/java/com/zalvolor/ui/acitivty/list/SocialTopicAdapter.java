/*
 * Backs a ListView of social topics with TopicListFragment's topics list. getView inflates each
 * row once, keeps its six views in a SocialTopicViewHolder stored as the view tag, and on reuse
 * rebinds them from the SocialHotItemBean at that position. Thumbnails load through the fragment's
 * cache. The row count follows the list size, so the list's owner must call notifyDataSetChanged
 * after changing it.
 */
package com.zalvolor.ui.acitivty.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.entities.PicBean;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.widgets.TrackItemView;

final class SocialTopicAdapter extends BaseAdapter {
	final TopicListFragment fragment;
	public SocialTopicAdapter(TopicListFragment fragment) {
		super();
		this.fragment = fragment;
		inflater = LayoutInflater.from(fragment.getActivity());
	}

	private LayoutInflater inflater;

	/**
	 * The cast holds because topics is declared in TopicListFragment as a list of
	 * SocialHotItemBean.
	 */
	private SocialHotItemBean getTopic(int position) {
		return (SocialHotItemBean) fragment.topics.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return fragment.topics != null ? fragment.topics.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getTopic(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SocialTopicViewHolder holder;
		// A recycled view that lacks a holder tag is inflated again, not cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.peson_publishtopic_item_layout, parent, false);
			holder = new SocialTopicViewHolder(this);
			holder.imageView = ((TrackItemView) convertView.findViewById(R.id.iv_img));
			holder.likeView = ((TextView) convertView.findViewById(R.id.tx_like));
			holder.titleView = ((TextView) convertView.findViewById(R.id.tx_title));
			holder.sourceView = ((TextView) convertView.findViewById(R.id.tx_from));
			holder.viewCountView = ((TextView) convertView.findViewById(R.id.tx_view));
			holder.contentText = ((TextView) convertView.findViewById(R.id.tx_content));
			convertView.setTag(holder);
		} else {
			holder = (SocialTopicViewHolder) convertView.getTag();
		}
		
		// Only the first picture is shown, loaded from its thumbUrl field. Without pictures the
		// text view takes the slot and is cleared, so a recycled row shows no old text.
		if(getTopic(position).getPictures() != null && getTopic(position).getPictures().size() != 0){
			// Each picture entry is cast to PicBean, so the list must hold only that type.
			fragment.cache.displayImage(holder.imageView.getImageView(), ((PicBean) getTopic(position).getPictures().get(0)).thumbUrl, null);
			holder.imageView.getImageView().setVisibility(View.VISIBLE);
			holder.imageView.getTextView().setVisibility(View.GONE);
		}else{
			holder.imageView.getImageView().setVisibility(View.GONE);
			holder.imageView.getTextView().setVisibility(View.VISIBLE);
			holder.imageView.getTextView().setText("");
		}
		
		// Counts are turned into text with two trailing spaces, so 12 likes shows as "12  ".
		holder.likeView.setText(getTopic(position).getLikeCount() + "  ");
		holder.titleView.setText(getTopic(position).getTitle());
		// The group name gets the 来自: prefix, meaning "from".
		holder.sourceView.setText("来自:" + getTopic(position).getGroupName());
		holder.viewCountView.setText(getTopic(position).getReadCount() + "  ");
		holder.contentText.setText(getTopic(position).getContent());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
