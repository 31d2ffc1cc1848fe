/*
 * Shows a person's comments as list rows, each with a title, a formatted comment, a like count, a
 * time and an optional source line. Row views are inflated once and cached in a CommentViewHolder
 * set as the row's tag, so recycled rows skip the lookups. The type given to the constructor
 * decides whether the source line is filled or left blank.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.util.TextFilter;
import com.zalvolor.entities.PersonCommentItemBean;

import java.util.LinkedList;

public final class PersonCommentAdapter extends BaseCacheAdapter {

    private LayoutInflater inflater;
    LinkedList<PersonCommentItemBean> comments;
    private int type;

    public PersonCommentAdapter(Context context, LinkedList<PersonCommentItemBean> list, int type) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.comments = list;
        this.type = type;
    }

    private PersonCommentItemBean getCommentAt(int position) {
        return comments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getCommentAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            holder = new CommentViewHolder(this);
            // The row is inflated without a parent, so the layout params declared on the row's
            // root are not applied.
            convertView = inflater.inflate(R.layout.person_comment_item_view, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tx_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.tx_comcontent);
            holder.praiseView = (TextView) convertView.findViewById(R.id.tx_praise_count);
            holder.timeView = (TextView) convertView.findViewById(R.id.tx_time);
            holder.fromView = (TextView) convertView.findViewById(R.id.tx_from);

            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(comments.get(position).getTitle());
        // The text shown comes from TextFilter.formatComment, given the comment text and the
        // commenter's username.
        holder.contentView.setText(TextFilter.formatComment(comments.get(position).getComment(),comments.get(position).getUsername()));
        holder.praiseView.setText(comments.get(position).getLikeCount());
        holder.timeView.setText(comments.get(position).getTime());
        // Only type 2 fills the source line: a tip X appears in quotes after a from-circle label.
        // Any other type clears the line, so a recycled row shows no stale source.
        if(type == 2){
            holder.fromView.setText("来自圈子\""+comments.get(position).getTip()+"\"");
        }else{
            holder.fromView.setText("");
        }
        return convertView;
    }


}
