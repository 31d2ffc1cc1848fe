/*
 * List adapter that shows TopicRelationActivity's items as tags, reading the activity's list
 * directly on each call so notifyDataSetChanged picks up changes. Each row is a plain TextView
 * built in code and reused through a TopicTagViewHolder stored in the view's tag.
 */
package com.zalvolor.ui.acitivty;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolor.ui.adapter.BaseCacheAdapter;

final class TopicTagAdapter extends BaseCacheAdapter {

    final TopicRelationActivity topicRelationActivity;

    public TopicTagAdapter(TopicRelationActivity activity) {
        super(activity.mContext);
        topicRelationActivity = activity;
    }

    private TopicTag getTopicAt(int position) {
        // Items are cast to TopicTag, so any other element type throws ClassCastException.
        return (TopicTag) topicRelationActivity.items.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return topicRelationActivity.items == null ? 0 : topicRelationActivity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getTopicAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TopicTagViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TopicTagViewHolder(this);
            view = new TextView(topicRelationActivity.mContext);
            viewHolder.label = (TextView) view;
            viewHolder.label.setTextColor(Color.parseColor("#12a1c4"));
            viewHolder.label.setPadding(10, 10, 10, 10);
            viewHolder.label.setTextSize(18f);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (TopicTagViewHolder) view.getTag();
        }
        // The text is shown between hash signs, e.g. "art" becomes "#art#".
        viewHolder.label.setText(String.format("#%s#", getTopicAt(position).text));
        return view;
    }
}
