/*
 * Backs a list of chat messages from a list of MessageItemBean and gives each message one of two
 * row layouts, depending on whether its sender is the current user. getItemViewType compares
 * UserSession's current user id with the message's user id. getView inflates the matching layout
 * only when no recycled view with a holder is offered, and keeps the three child views in a
 * CardHolder tag. It then fills in the avatar, through the inherited imageLoader, the date text
 * and the body.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.MessageItemBean;

import java.util.List;

/**
 * 对话消息浏览页面数据接口
 */
public class ChatMessageAdapter extends BaseCacheAdapter {
    /**
     *  2种View
     */
    private final int TYPE_COUNT =2;
    /**
     * These values must stay within 0..getViewTypeCount()-1, because the list framework uses them
     * as indexes into its pools of recycled views.
     */
    private final int TYPE_FRIEND = 0;
    private final int TYPE_ME = 1;
    private LayoutInflater inflater;
    List<MessageItemBean> messages;

    public ChatMessageAdapter(Context context, List<MessageItemBean> items){
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.messages = items;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position){
    	return (messages == null) ? TYPE_ME : UserSession.getCurrentUserId().equals(messages.get(position).getUser().getUserId())? TYPE_ME: TYPE_FRIEND;
    }

    @Override
    public int getCount() {
        return (messages != null) ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    private MessageItemBean getMessage(int position) {
        return (MessageItemBean) messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View vw, ViewGroup parent) {
    	int type = getItemViewType(position);
        CardHolder holder;
        // A recycled view is reused only when it carries a holder tag. The framework hands back
        // views of the same view type, so the tag's layout matches type.
        if (vw == null || vw.getTag() == null) {
            switch (type) {
                case TYPE_FRIEND:{
                    vw = inflater.inflate(R.layout.chat_item_friend_view, parent, false);
                    break;
                }
                case TYPE_ME:{
                    vw = inflater.inflate(R.layout.chat_item_me_view, parent, false);
                    break;
                }
                default:
                	break;
            }
            holder = new CardHolder();
            holder.photoImage = (ImageView) vw.findViewById(R.id.iv_widget);
            holder.subtitleText = (TextView) vw.findViewById(R.id.tx_date);
            holder.titleText = (TextView) vw.findViewById(R.id.tv_content);
            vw.setTag(holder);
        } else {
            holder = (CardHolder) vw.getTag();
        }

        MessageItemBean city = getMessage(position);
        // Without a user, no avatar load is started and the image view keeps whatever it showed
        // before.
        if(city.getUser() != null){
            imageLoader.displayImage(holder.photoImage, city.getUser().getAvatarUrl(), null);
        }

        holder.subtitleText.setText(city.getText2());
        holder.titleText.setText(city.getBody());

        return vw;
    }

}
