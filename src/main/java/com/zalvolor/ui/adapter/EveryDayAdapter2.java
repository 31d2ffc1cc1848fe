/*
 * Turns a list of EveryDayItemBean into rows of four layouts, chosen per row in getView and filled
 * straight from the item: the first picture (through the inherited imageLoader, or the no_img
 * drawable), the title, the read count and the subject. Each matched row is inflated anew, so a
 * view hidden for one item is never seen by another. The two card kinds share one layout, and
 * bindView shows one of its two halves. Each row gets a click listener that holds the item plus
 * this adapter or its Context, and the click opens EveryDayActivity or CommentActivity with the
 * item's data in a Bundle.
 */
package com.zalvolor.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.entities.PicBean;

import java.util.List;

/**
 * Adapter for the daily list. Each item's blogType string, parsed as an integer, picks the row
 * layout and the click listener for that row.
 */
public class EveryDayAdapter2 extends BaseCacheAdapter {
    private List<EveryDayItemBean> items;
    private LayoutInflater inflater;
    /**
     * Listeners in this package read mContext to start activities. It is also cast to Activity to
     * load the no_img drawable, so the adapter must be built with an Activity context or rows
     * without pictures throw ClassCastException.
     */
    Context mContext;
    /**
     * Row kinds matched against the parsed blogType value: 0 head row, 1 album card, 2 special
     * card, 3 look-world row.
     */
    static final int JSON = 0x0;
    static final int PAGE = 0x1;
    static final int PAGE2 = 0x2;
    static final int VIEW = 0x3;


    /**
     * The list is kept by reference, so later changes to it show up on the next getView. A null
     * list gives zero rows.
     */
    public EveryDayAdapter2(Context context, List<EveryDayItemBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the id, so ids do not follow an item when the list changes.
     */
    public long getItemId(int position) {

        return position;
    }

    /**
     * A non-numeric blogType makes parseInt throw NumberFormatException. A value outside 0..3
     * matches no case, so the view passed in is returned as it was.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (items != null) {
            // blogType is parsed again on every call. For example "2" gives 2 and goes to PAGE2,
            // while "2 " with a trailing space throws NumberFormatException.
            switch (Integer.parseInt(items.get(position).getBlogType())) {
                case JSON:
                    // The passed-in convertView is replaced by a freshly inflated head row, so the
                    // holder fields are looked up from this new view.
                    convertView = inflater.inflate(R.layout.everyday_item_of_the_head_page, parent, false);
                    EveryDayViewHolder holder;
                    if (convertView != null && convertView.getTag() != null) {
                        holder = (EveryDayViewHolder) convertView.getTag();
                    } else {
                        holder = new EveryDayViewHolder();
                        holder.ivImg = (MultiPicturesChildImageView) convertView.findViewById(R.id.ivImg);
                        holder.tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
                        holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                        holder.tvSpecial = (TextView) convertView.findViewById(R.id.tvSpecial);
                        holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                        holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                        convertView.setTag(holder);
                    }
                    EveryDayItemBean item = items.get(position);
                    // Only the first picture is shown. A null or empty list shows no_img instead,
                    // which needs mContext to be an Activity.
                    if (item.getPictures() != null && item.getPictures().size() > 0) {
                        imageLoader.displayImage(holder.ivImg, ((PicBean) item.getPictures().get(0)).url, null);
                    } else {
                        holder.ivImg.setImageDrawable(((Activity) mContext).getResources().getDrawable(R.drawable.no_img));
                    }

                    holder.tvTitle.setText(item.getTitle());
                    // Appending "" makes the argument a String whatever getReadCount returns, so
                    // setText never treats it as a resource id.
                    holder.tvNum.setText(item.getReadCount() + "");
                    holder.tvTime.setText(item.getAddTime());
                    // getSubject() must not return null here, since isEmpty is called on it
                    // directly. An empty subject hides the description view.
                    if (!item.getSubject().isEmpty()) {
                        holder.tvDescription.setText(item.getSubject());
                    } else {
                        holder.tvDescription.setVisibility(View.GONE);
                    }
                    convertView.setOnClickListener(null);
                    // blogType "1" and "3" open CommentActivity with the album or special title.
                    // "2" opens EveryDayActivity, and any other value opens it with pid 1.
                    if (item.getBlogType().equals("1")) {// 专
                        // The newline stacks the two characters vertically in the narrow tvSpecial
                        // label.
                        holder.tvSpecial.setText("专\n辑");
                        holder.tvSpecial.setVisibility(View.VISIBLE);
                        convertView.setOnClickListener(new HeadAlbumShareListener(this, item));
                    } else if (item.getBlogType().equals("2")) {// 特
                        holder.tvSpecial.setText("特\n辑");
                        holder.tvSpecial.setVisibility(View.VISIBLE);
                        convertView.setOnClickListener(new HeadSpecialBlogListener(mContext, item));
                    } else if (item.getBlogType().equals("3")) {// 特
                        holder.tvSpecial.setText("特\n辑");
                        holder.tvSpecial.setVisibility(View.VISIBLE);
                        convertView.setOnClickListener(new HeadSpecialShareListener(mContext, item));
                    } else {
                        holder.tvSpecial.setVisibility(View.GONE);
                        convertView.setOnClickListener(new HeadBlogListener(mContext, item));
                    }
                    break;
                // PAGE and PAGE2 share the everyday_item_of_biece layout. The boolean picks which
                // half bindView fills and which listener it attaches; for example, blogType "1"
                // passes false and gets PageAlbumShareListener.
                case PAGE:
                    convertView = inflater.inflate(R.layout.everyday_item_of_biece, parent, false);
                    bindView(convertView, position, false);
                    break;

                case PAGE2:
                    convertView = inflater.inflate(R.layout.everyday_item_of_biece, parent, false);
                    bindView(convertView, position, true);
                    break;

                case VIEW:
                    // Look-world rows bind their child views directly, without a holder, because
                    // the row is new on every call.
                    convertView = inflater.inflate(R.layout.everyday_item_of_look_world, parent, false);
                    EveryDayItemBean data = items.get(position);
                    if (data.getPictures() != null && data.getPictures().size() > 0) {
                        imageLoader.displayImage(((MultiPicturesChildImageView) convertView.findViewById(R.id.ivImg)),
                                ((PicBean) data.getPictures().get(0)).url, null);
                    } else {
                        ((MultiPicturesChildImageView) convertView.findViewById(R.id.ivImg)).setImageDrawable(((Activity) mContext)
                                .getResources().getDrawable(R.drawable.no_img));
                    }
                    ((TextView) convertView.findViewById(R.id.tvTitle)).setText(data.getTitle());
                    // TextUtils.isEmpty treats null and "" alike, so either one hides tvTag.
                    // Otherwise the tag text is shown.
                    if (TextUtils.isEmpty(data.getTag())) {
                        ((TextView) convertView.findViewById(R.id.tvTag)).setVisibility(View.GONE);
                    } else {
                        ((TextView) convertView.findViewById(R.id.tvTag)).setText(data.getTag());
                    }
                    ((TextView) convertView.findViewById(R.id.tvDescription)).setText(data.getSubject());
                    // The listener keeps this adapter and reads its mContext only when clicked.
                    convertView.setOnClickListener(new LookWorldBlogListener(this, data));
                    break;

                default:
                    break;
            }

        }
        // With a null list nothing is bound, and the caller's own convertView, which may be null,
        // is returned.
        return convertView;
    }

    /**
     * Fills one half of a biece row: bool false shows rlPage as an album card, and true shows
     * rlPage2 as a special card. Both paths first hide rlSubjectDay and clear the
     * rl_biece_rlPage_item_bg background, then hide the unused half and the time row of the used
     * half.
     */
    private void bindView(View view, int position, boolean bool) {
        EveryDayItemBean item = items.get(position);
        view.findViewById(R.id.rlSubjectDay).setVisibility(View.GONE);
        view.findViewById(R.id.rl_biece_rlPage_item_bg).setBackgroundDrawable(null);
        if (!bool) {
            view.findViewById(R.id.rlPage).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rlPage).setBackgroundColor(Color.WHITE);
            view.findViewById(R.id.rlPage2).setVisibility(View.GONE);
            view.findViewById(R.id.llTime).setVisibility(View.GONE);
            // 图片
            if (item.getPictures() != null && item.getPictures().size() > 0) {
                imageLoader.displayImage((MultiPicturesChildImageView) view.findViewById(R.id.ivImg), ((PicBean) item.getPictures()
                        .get(0)).url, null);
            } else {
                ((MultiPicturesChildImageView) view.findViewById(R.id.ivImg)).setImageDrawable(((Activity) mContext)
                        .getResources().getDrawable(R.drawable.no_img));
            }
            ((TextView) view.findViewById(R.id.tvBmnd)).setText("专辑");
            ((TextView) view.findViewById(R.id.tvtitle)).setText(item.getTitle());
            ((TextView) view.findViewById(R.id.tvDescription)).setText(item.getSubject());
            ((TextView) view.findViewById(R.id.tvNum)).setText(item.getReadCount() + "");
            // Album cards send the title "专辑" on click, while the special branch below attaches
            // PageSpecialShareListener with "特辑".
            view.setOnClickListener(new PageAlbumShareListener(this, item));
        } else {
            view.findViewById(R.id.rlPage).setVisibility(View.GONE);
            view.findViewById(R.id.rlPage2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rlPage2).setBackgroundColor(Color.WHITE);
            view.findViewById(R.id.llTime2).setVisibility(View.GONE);

            // 图片
            if (item.getPictures() != null && item.getPictures().size() > 0) {
                // The second half has its own ids ending in 2, so the picture goes to ivImg2 here,
                // not ivImg.
                imageLoader
                        .displayImage((MultiPicturesChildImageView) view.findViewById(R.id.ivImg2), ((PicBean) item.getPictures().get(0)).url,
                                null);
            } else {
                ((MultiPicturesChildImageView) view.findViewById(R.id.ivImg2)).setImageDrawable(((Activity) mContext)
                        .getResources().getDrawable(R.drawable.no_img));
            }
            ((TextView) view.findViewById(R.id.tvTitle2)).setText(item.getTitle());
            ((TextView) view.findViewById(R.id.tvDescription2)).setText(item.getSubject());
            ((TextView) view.findViewById(R.id.tvNum2)).setText(item.getReadCount() + "");
            view.setOnClickListener(new PageSpecialShareListener(this, item));
        }
    }
}
