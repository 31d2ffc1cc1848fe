/*
 * Binds system notices to rows with an icon or avatar, title, time, message, up to three
 * thumbnails, an unread-count badge and, for friend requests, a verify button. Each notice's type
 * chooses the label, icon and message formatting. Its images list feeds both the thumbnails and
 * the full-size preview arrays handed to the First, Second and ThirdImageClickListener. Verify
 * clicks on friend requests go through VerifyClickListener to the optional OnVerifyListener, along
 * with the row index.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.util.TextFilter;
import com.zalvolor.entities.NoticeBean;

import java.util.LinkedList;

public final class SystemMessageAdapter extends BaseCacheAdapter {

    Context mContext;
    LinkedList<NoticeBean> messages;
    /**
     * Null when the adapter is built with the two-argument constructor; in that case no verify
     * button gets a click listener.
     */
    OnVerifyListener verifyListener;

    public SystemMessageAdapter(Context context, LinkedList<NoticeBean> messages) {
        super(context);
        mContext = context;
        this.messages = messages;
    }

    public SystemMessageAdapter(Context context, LinkedList<NoticeBean> messages, OnVerifyListener verifyListener) {
        super(context);
        mContext = context;
        this.messages = messages;
        this.verifyListener = verifyListener;
    }

    private NoticeBean getMessageAt(int position) {
        return messages.get(position);
    }

    @Override
    public final int getCount() {
        // There is no null check here, so messages must not be null.
        return messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return getMessageAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup arg2) {
        SystemMessageViewHolder holder;

        // Only a null convertView is inflated; a recycled row is assumed to carry a
        // SystemMessageViewHolder tag.
        if (convertView == null) {
            holder = new SystemMessageViewHolder(this);
            convertView = LayoutInflater.from(mContext).inflate(R.layout.system_sms_item_view, null);
            holder.userImage = (ImageView) convertView.findViewById(R.id.iv_userimage);
            holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.ll_image);
            holder.picture1 = (ImageView) convertView.findViewById(R.id.iv_sms_pic1);
            holder.picture2 = (ImageView) convertView.findViewById(R.id.iv_sms_pic2);
            holder.picture3 = (ImageView) convertView.findViewById(R.id.iv_sms_pic3);
            holder.titleText = (TextView) convertView.findViewById(R.id.tx_title);
            holder.typeText = (TextView) convertView.findViewById(R.id.tx_type);
            holder.contentText = (TextView) convertView.findViewById(R.id.tx_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.tx_comdate);
            holder.verifyButton = (Button) convertView.findViewById(R.id.bt_send);
            holder.newCountText = (TextView) convertView.findViewById(R.id.tv_new_count);
            convertView.setTag(holder);
        } else {
            holder = (SystemMessageViewHolder) convertView.getTag();
        }

        NoticeBean bean = getMessageAt(index);
        holder.titleText.setText(bean.getTitle());
        holder.timeText.setText(TextUtils.isEmpty(bean.getTime()) ? "" : bean.getTime());

        // A notice with no images hides the whole thumbnail strip; otherwise the first thumbnail
        // is always loaded.
        if (bean.images == null || bean.images.size() == 0) {
            holder.imageContainer.setVisibility(View.GONE);
        } else {
            holder.imageContainer.setVisibility(View.VISIBLE);

            imageLoader.loadImage(holder.picture1, bean.images.get(0), null);
            // The preview array copies every image URL, so a notice with five images shows three
            // thumbnails but previews all five.
            String[] bigs = new String[bean.images.size()];
            for (int i = 0, total = bigs.length; i < total; i++) {
                bigs[i] = bean.images.get(i);
            }
            if (bean.images.size() > 1) {
                holder.picture2.setVisibility(View.VISIBLE);
                imageLoader.loadImage(holder.picture2, bean.images.get(1), null);
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the other thumbnails
                // stay in place.
                holder.picture2.setVisibility(View.INVISIBLE);
            }

            if (bean.images.size() > 2) {
                holder.picture3.setVisibility(View.VISIBLE);
                imageLoader.loadImage(holder.picture3, bean.images.get(2), null);
            } else {
                holder.picture3.setVisibility(View.INVISIBLE);
            }

            // The listeners are replaced on each bind, so a recycled row previews the current
            // notice's images.
            holder.picture1.setOnClickListener(new FirstImageClickListener(this, bigs));
            holder.picture2.setOnClickListener(new SecondImageClickListener(this, bigs));
            holder.picture3.setOnClickListener(new ThirdImageClickListener(this, bigs));
        }
        // A positive priority is shown as the badge number; zero or below hides the badge.
        if (bean.priority > 0) {
            holder.newCountText.setVisibility(View.VISIBLE);
            holder.newCountText.setText(bean.priority + "");
        } else {
            holder.newCountText.setText("0");
            holder.newCountText.setVisibility(View.INVISIBLE);
        }
        // Type 4 messages go through TextFilter.formatNotice, and all other types show the raw
        // message.
        if (bean.getType() == 4) {
            holder.contentText.setText(TextFilter.formatNotice(bean.getMessage()));
        } else {
            holder.contentText.setText(bean.getMessage());
        }
        // Reset on every bind because a recycled row may still show a previous friend request's
        // button and listener; only case 33 turns it back on.
        holder.verifyButton.setVisibility(View.GONE);
        holder.verifyButton.setOnClickListener(null);
        switch (bean.getType()) {
        case 2:
            holder.typeText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.comment)) {
                // A non-empty comment replaces the message text set above.
                holder.contentText.setText(TextFilter.formatComment(bean.comment, null));
            }
            // position picks the action label; values 3 and 4 share the same reply text, and any
            // other value clears the label.
            switch (bean.position) {
            case 1:
                holder.typeText.setText("评论了你的日志");
                break;
            case 2:
                holder.typeText.setText("评论了你的话题");
                break;
            case 3:
                holder.typeText.setText("回复了你的评论");
                break;
            case 4:
                holder.typeText.setText("回复了你的评论");
                break;
            default:
                holder.typeText.setText("");
                break;
            }
            holder.userImage.setImageResource(R.drawable.ic_system_commentmsg);
            break;
        case 4:
            holder.userImage.setImageResource(R.drawable.ic_system_sysmsg);
            // falls through
        default:
            // Every type not listed, including 5 and 4 after its fall-through, hides the type
            // label here.
            holder.typeText.setVisibility(View.GONE);
            break;
        case 6:
            holder.typeText.setVisibility(View.GONE);
            holder.userImage.setImageResource(R.drawable.ic_system_newfriend);
            break;
        case 33:
            holder.typeText.setVisibility(View.VISIBLE);
            holder.typeText.setText("请求加你为好友");
            holder.verifyButton.setVisibility(View.VISIBLE);
            // Read requests get a disabled button labelled 已验证, and unread ones get an enabled
            // 通过验证 button.
            if (bean.read) {
                holder.verifyButton.setEnabled(false);
                holder.verifyButton.setText("已验证");
            } else {
                holder.verifyButton.setText("通过验证");
                holder.verifyButton.setEnabled(true);
            }
            // A listener is attached only for an unread request when verifyListener is set, so a
            // read request's button has none.
            if (verifyListener != null && !bean.read) {
                holder.verifyButton.setOnClickListener(new VerifyClickListener(this, index));
            }
            break;
        }
        // Runs after the switch, so for types 33 and 5 the final icon is the user's avatar, or
        // user_default when there is no user or no avatar URL.
        if (bean.getType() == 33 || bean.getType() == 5) {
            if (bean.getUser() != null && !TextUtils.isEmpty(bean.getUser().getAvatarUrl())) {
                imageLoader.loadImage(holder.userImage, bean.getUser().getAvatarUrl(), null);
            } else {
                holder.userImage.setImageResource(R.drawable.user_default);
            }
        }
        return convertView;
    }
}
