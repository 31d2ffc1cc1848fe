/*
 * Binds a list of entries describing user actions (liking, posting or commenting, per the type
 * labels) to ListView rows. Each row reuses its views through a DynamicViewHolder kept as the row
 * tag. getView labels each entry by its numeric type, fills in counts, date and time, and shows up
 * to three thumbnails. Each thumbnail's listener opens a photo preview at that thumbnail's index
 * over all of the entry's picture URLs. Tapping the praise count goes through
 * DynamicReplyClickListener, which records the entry id in the static selectedItemId and posts
 * message 2 to the handler given here.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.DynamicItemBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.ui.widgets.ImageViewBorder;

import java.util.List;

public final class DynamicListAdapter extends BaseCacheAdapter {

    /**
     * Entries shown, in row order; getCount treats a null list as empty.
     */
    private List<DynamicItemBean> items;

    /**
     * Receives message 2 from DynamicReplyClickListener when a row's praise count is tapped; it is
     * package-private so that listener can reach it.
     */
    Handler handler;

    private ListView listView;
    private LayoutInflater inflater;
    /**
     * Context that the picture listeners pass to IntentHelper.openPhotoPreview; it is
     * package-private for them.
     */
    Context mContext;

    /**
     * Row layout mode for the whole adapter; 2 hides the avatar block, the avatar and the user
     * name when a row is inflated.
     */
    int type;

    /**
     * Id of the entry whose praise count was tapped last, written by DynamicReplyClickListener
     * just before it sends its message; being static, it is shared by every adapter instance.
     */
    public static String selectedItemId = "";

    /**
     * Keeps the caller's list itself rather than a copy, so getCount and getView read whatever
     * that list holds at call time.
     */
    public DynamicListAdapter(Context context, ListView listView, List<DynamicItemBean> items, int type, Handler handler) {
        super(context);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.type = type;
        this.mContext = context;
        this.handler = handler;
    }

    @Override
    public final int getCount() {
        return (this.items != null ? this.items.size() : 0);
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        final DynamicViewHolder viewHolder;

        // My Tag
        if (convertView == null || convertView.getTag() == null) {

            // A recycled view with no tag is also inflated afresh, since the cast in the else
            // branch needs a DynamicViewHolder tag.
            convertView = this.inflater.inflate(R.layout.dynamic_item_layout, parent, false);

            viewHolder = new DynamicViewHolder();

            viewHolder.avatar = (ImageViewBorder) convertView.findViewById(R.id.iv_widget);

            viewHolder.commentCountText = (TextView) convertView.findViewById(R.id.dynamic_tx_comment);

            viewHolder.typeText = (TextView) convertView.findViewById(R.id.dynamic_tx_type);

            viewHolder.titleText = (TextView) convertView.findViewById(R.id.dynamic_tx_title);

            viewHolder.usernameText = (TextView) convertView.findViewById(R.id.dynamic_tx_username);

            viewHolder.viewCountText = (TextView) convertView.findViewById(R.id.dynamic_tx_view);

            viewHolder.timeText = (TextView) convertView.findViewById(R.id.dynamic_tx_time);

            viewHolder.dateText = (TextView) convertView.findViewById(R.id.dynamic_tx_date);

            viewHolder.imageGroup = (LinearLayout) convertView.findViewById(R.id.ly_images_group1);

            viewHolder.picture1 = (ImageView) convertView.findViewById(R.id.iv_pic_01);
            viewHolder.picture2 = (ImageView) convertView.findViewById(R.id.iv_pic_02);
            viewHolder.picture3 = (ImageView) convertView.findViewById(R.id.iv_pic_03);

            // The hiding happens only at inflate time and still holds for reused rows, because
            // this class sets type only in the constructor.
            if (type == 2) {
                convertView.findViewById(R.id.ry_widget).setVisibility(View.GONE);
                viewHolder.usernameText.setVisibility(View.GONE);
                viewHolder.avatar.setVisibility(View.GONE);
            }

            // The tag lets later calls reuse the views found here instead of searching again.
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (DynamicViewHolder) convertView.getTag();

        }

        // Get a bean
        final DynamicItemBean itemBean = this.items.get(position);

        // 有内容才加载
        if (itemBean != null) {

            // Get item value
            final int itemType = itemBean.getType();

            // Bind user into values
            if (itemBean.getUser() != null) {

                // 加载头像图片
                if (!TextUtils.isEmpty(itemBean.getUser().getAvatarUrl())) {
                    // Hands the avatar view and URL to the inherited imageLoader; this step is
                    // skipped when the URL is null or empty.
                    imageLoader.a(viewHolder.avatar, itemBean.getUser().getAvatarUrl(), null);
                }

                viewHolder.usernameText.setText(itemBean.getUser().getName()); // 用户姓名
            }

            // Set type value
            viewHolder.typeText.setVisibility(View.VISIBLE);
            // typeText was made VISIBLE just above because a recycled row may still carry GONE
            // from a type 5 entry; each branch sets the label for one type code.
            if (itemType == 3) { // 喜欢了一个话题
                viewHolder.typeText.setText("喜欢了话题");
            } else if (itemType == 1) { // 喜欢了一篇博文
                viewHolder.typeText.setText("喜欢了博文");
            } else if (itemType == 2) { // 发表了一个新的话题
                viewHolder.typeText.setText("发表了话题");
            } else if (itemType == 4) {
                // Type 4 puts the title into the label itself, grey action text followed by the
                // title in black, which is why titleText is hidden for type 4 further down.
                viewHolder.typeText.setText(Html.fromHtml("<font color=#AAABAB>收藏了商品    </font><font color=#000000>" + itemBean.getTitle() + " </font>"));
            } else if (itemType == 7) { // 评论了某一个话题
                viewHolder.typeText.setText("评论了话题");
            } else if (itemType == 6) { // 评论了某一篇博文
                viewHolder.typeText.setText("评论了博文");
            } else if (itemType == 8) { // 评论了某说说
                viewHolder.typeText.setText("评论了说说");
            } else if (itemType == 5) { // 说说
                viewHolder.typeText.setText("发表了说说");
                // An entry of type 5 posted by the current user drops its label: when the entry's
                // user id equals the session's current user id, typeText becomes GONE; for anyone
                // else it stays VISIBLE.
                if (itemBean.getUser() != null && UserSession.getCurrentUserId().equals(itemBean.getUser().getUserId())) {
                    viewHolder.typeText.setVisibility(View.GONE);
                } else {
                    viewHolder.typeText.setVisibility(View.VISIBLE);
                }
            }

            // 评论次数
            viewHolder.commentCountText.setText(itemBean.getCommentCount() + "  ");

            // Every other type shows the title in titleText and hides the view when the title is
            // empty, so the row reserves no space for it.
            if (itemType != 4) {
                viewHolder.titleText.setText(itemBean.getTitle()); // 话题内容
                if (!TextUtils.isEmpty(itemBean.getTitle())) {
                    viewHolder.titleText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.titleText.setVisibility(View.GONE);
                }
            } else {
                viewHolder.titleText.setVisibility(View.GONE);
            }
            // viewCountText shows the praise count, padded with two trailing spaces like the
            // comment count.
            viewHolder.viewCountText.setText(itemBean.getPraiseCount() + "  "); // 访问量

            // A new listener on each bind ties the click to this row's entry and holder, replacing
            // the one left by an earlier bind of a recycled view.
            viewHolder.viewCountText.setOnClickListener(new DynamicReplyClickListener(this, viewHolder, itemBean));

            if (!TextUtils.isEmpty(itemBean.getDate())) {
                viewHolder.dateText.setText(itemBean.getDate()); // 日期
            }

            if (!TextUtils.isEmpty(itemBean.getTime())) {
                viewHolder.timeText.setText(itemBean.getTime()); // 时间
            }

            // With pictures, the group is shown and all three slots are reset to VISIBLE, then
            // slots past the count become INVISIBLE, which hides them but keeps their space; for
            // example, 2 pictures leave picture3 INVISIBLE.
            if (itemBean.getPictures() != null && itemBean.getPictures().size() > 0) {

                viewHolder.imageGroup.setVisibility(View.VISIBLE);

                int count = itemBean.getPictures().size();

                viewHolder.picture1.setVisibility(View.VISIBLE);
                viewHolder.picture2.setVisibility(View.VISIBLE);
                viewHolder.picture3.setVisibility(View.VISIBLE);

                if (count == 1) {
                    viewHolder.picture2.setVisibility(View.INVISIBLE);
                    viewHolder.picture3.setVisibility(View.INVISIBLE);

                } else if (count == 2) {

                    viewHolder.picture3.setVisibility(View.INVISIBLE);
                }

                // urls holds every picture URL, including any past the third, and all three
                // listeners share this one array. It is filled by the end of the loop, before any
                // click, so 5 pictures show 3 thumbnails but open a preview over all 5.
                String[] urls = new String[count];

                for (int j = 0; j < count; j++) {

                    // Each element of the picture list is cast to PicBean, so every entry there
                    // must be one.
                    urls[j] = ((PicBean) itemBean.getPictures().get(j)).url;

                    if (j == 0) { // 第一张

                        imageLoader.a(viewHolder.picture1, ((PicBean) itemBean.getPictures().get(0)).url, null);

                        //设置第一张图片的点击监听
                        viewHolder.picture1.setOnClickListener(new FirstPicClickListener(this, urls));

                    } else if (j == 1) { // 第二张

                        imageLoader.a(viewHolder.picture2, ((PicBean) itemBean.getPictures().get(1)).url, null);

                        //设置第二张图片的点击监听
                        viewHolder.picture2.setOnClickListener(new SecondPicClickListener(this, urls));

                    } else if (j == 2) { // 第三张

                        imageLoader.a(viewHolder.picture3, ((PicBean) itemBean.getPictures().get(2)).url, null);

                        //设置第三张图片的点击监听
                        viewHolder.picture3.setOnClickListener(new ThirdPicClickListener(this, urls));

                    }
                }
            } else {

                // Without pictures the whole image group is GONE and takes no space.
                viewHolder.imageGroup.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

}
