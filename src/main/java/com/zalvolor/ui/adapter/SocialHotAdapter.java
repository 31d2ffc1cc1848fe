/*
 * Binds a list of hot social posts to rows that show an avatar, user name, two counts, a date and
 * a title line. The title is built as HTML, with inline icons resolved by HtmlImageGetter, and
 * topic tags in it are turned into links through UrlTransformFilter. Touches on the text go
 * through ItemTouchListener, which sets the static clickPending flag and, through the adapter's
 * handler, later lets DelayedItemClickRunnable call performItemClick on listView. Tapping the
 * avatar opens another user's profile through onClick.
 */
package com.zalvolor.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.text.LinkTouchMovementMethod;
import com.zalvolor.bean.text.TextPatterns;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.acitivty.profile.PersonDynamicActivity;
import com.zalvolor.ui.widgets.ImageViewBorder;

import java.util.List;

public final class SocialHotAdapter extends BaseCacheAdapter implements View.OnClickListener {

    /**
     * Read by DelayedItemClickRunnable to look up the clicked item's id, so it must still hold the
     * bound position when the delayed click runs.
     */
    List<SocialHotItemBean> socialItems;
    private LayoutInflater inflater;
    private final int viewTypeFirst = 0;
    private final int viewTypeSecond = 1;
    ListView listView;
    Context mContext;

    public SocialHotAdapter(Context context, List<SocialHotItemBean> socialItems, ListView listView) {
        this.socialItems = socialItems;
        inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.mContext = context;
    }

    @Override
    public final int getCount() {
        return socialItems != null ? socialItems.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return socialItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        SocialHotViewHolder viewHolder = null;
        // A recycled row that has no holder tag is inflated again rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.social_hot_item_layout, parent, false);
            viewHolder = new SocialHotViewHolder(this);
            viewHolder.avatar = (ImageViewBorder) convertView.findViewById(R.id.iv_img);
            viewHolder.likeCountText = (TextView) convertView.findViewById(R.id.tv_social_like);
            viewHolder.viewCountText = (TextView) convertView.findViewById(R.id.tv_social_view);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_social_info);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_social_time);
            viewHolder.usernameText = (TextView) convertView.findViewById(R.id.tv_publish_username);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SocialHotViewHolder) convertView.getTag();
        }

        SocialHotItemBean socialItem = socialItems.get(position);
        if (!TextUtils.isEmpty(socialItem.getAvatarUrl())) {
            imageLoader.loadImage(viewHolder.avatar, socialItem.getAvatarUrl(), null);
        } else {
            viewHolder.avatar.setImageResource(R.drawable.user_default);
        }
        // The view named for likes shows getCommentCount().
        viewHolder.likeCountText.setText(String.valueOf(socialItem.getCommentCount()));
        viewHolder.usernameText.setText(socialItem.getUsername());
        viewHolder.viewCountText.setText(String.valueOf(socialItem.getReadCount()));
        if (socialItem.getDate() != null) {
            // Dates longer than 10 characters are cut to their first 10, so a 19-character
            // timestamp keeps only its leading 10.
            viewHolder.timeText.setText(socialItem.getDate().length() > 10 ? socialItem.getDate().subSequence(0, 10) : socialItem.getDate());
        } else {
            viewHolder.timeText.setText("");
        }

        StringBuffer bodyText = new StringBuffer();
        bodyText.append(String.format("<font color=#828282> %s</font>", socialItem.getTitle()));
        if (socialItem.hasImage()) {
            // Each img source is a decimal number that HtmlImageGetter parses and loads as a
            // drawable resource.
            bodyText.append("<img src=2130837867 align='center'>");
        }
        if (socialItem.hasVideo()) {
            bodyText.append("<img src=2130837872 align='center'>");
        }

        HtmlImageGetter htmlImageGetter = new HtmlImageGetter(this);
        Spanned spanned = Html.fromHtml(bodyText.toString(), htmlImageGetter, null);
        viewHolder.contentText.setText(spanned);
        // Linkify prefixes this scheme to each TOPIC_TAG match after UrlTransformFilter strips its
        // '#' characters, so a match #abc# links to the scheme followed by abc.
        String scheme = ("gogotowntopic" + "://data").concat("/?").concat("tag").concat("=");
        Linkify.addLinks(viewHolder.contentText, TextPatterns.TOPIC_TAG, scheme, null, new UrlTransformFilter(this));
        viewHolder.contentText.setClickable(false);

        // The avatar tag carries getUserId(), which onClick reads as the user id to open.
        viewHolder.avatar.setTag(socialItem.getUserId());
        viewHolder.avatar.setOnClickListener(this);
        viewHolder.contentText.setMaxLines(2);
        // A new listener on each bind carries the current position and row, so a recycled row
        // reports the item it now shows.
        viewHolder.contentText.setOnTouchListener(new ItemTouchListener(this, position, convertView));
        viewHolder.contentText.setMovementMethod(LinkTouchMovementMethod.getInstance());
        return convertView;
    }
    
    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_img:
            // The tag was set to getUserId() in getView; a missing id, or the signed-in user's own
            // id, opens nothing.
            String id = (String) v.getTag();
            if (id != null && !id.equals(UserSession.getUserId())) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", v.getTag().toString());
                bundle.putInt("type", 2);
                // The cast needs mContext to be an Activity; any other Context throws
                // ClassCastException.
                IntentHelper.startActivityWithData((Activity) mContext, bundle, PersonDynamicActivity.class, -1);
            }
            break;
        }
    }

    /**
     * Created with the no-argument constructor, it posts to the Looper of the thread that builds
     * the adapter.
     */
    Handler handler = new Handler();
    /**
     * Static, so the flag is shared by every SocialHotAdapter instance and by all of their pending
     * delayed clicks.
     */
    public static boolean clickPending = false;
}
