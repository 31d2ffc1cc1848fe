/*
 * Shows the merchants in lineUp.stores two per row, each cell with a name, a cover picture and a
 * status button. getView maps row position p to merchant indices 2p and 2p+1, and hides the right
 * cell when 2p+1 runs past the list. Each status button gets a listener holding the merchant
 * index. The left button uses LineUpEnterClickListener, which also sends the merchant name; the
 * right one uses LineUpNoNameClickListener, which does not.
 */
package com.zalvolor.ui.adapter.list;

import a.a.a.c_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.CommentBean2;

/**
 * 排号
 * ListAdapter
 */
public final class LineUpAdapter extends BaseAdapter {

    /**
     * Each entry in stores is one merchant. getStoreName is the name, getCoverUrl the picture url,
     * getStoreId the id, and getQueueState 1 means open.
     */
    CommentBean2 lineUp;
    private LayoutInflater inflater;
    Context mContext;
    private int height;
    private c_2 imageLoader;

    public LineUpAdapter(Context context, CommentBean2 lineUp, int height) {
        this.lineUp = lineUp;

        // 加载库
        GoGoApp.getInstance();
        // imageLoader is obtained and pE is called on it here, before getView first uses it.
        imageLoader = c_2.J(GoGoApp.getContext());
        imageLoader.pE();

        this.inflater = LayoutInflater.from(context);
        this.mContext = context;

        this.height = height;

    }

    private CommentBean2 getLineUpItem(int i) {
        // i is a merchant index into stores, not a row position.
        return lineUp.stores.get(i);
    }

    @Override
    public final int getCount() {
        // Two merchants per row, rounded up, so 5 stores give 3 rows and 4 give 2. A null lineUp
        // gives 0, but stores itself must not be null.
        return lineUp == null ? 0 : lineUp.stores.size() % 2 == 0 ? lineUp.stores.size() / 2 : lineUp.stores.size() / 2 + 1;
    }

    @Override
    public final Object getItem(int i) {
        return getLineUpItem(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        LineUpViewHolder viewHolder;

        // Only a null convertView is inflated; a recycled one brings its LineUpViewHolder in the
        // tag.
        if (convertView == null) {

            convertView = this.inflater.inflate(R.layout.line_up_item_layout, parent, false);

            viewHolder = new LineUpViewHolder();

            viewHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.line_up_image_layout);
            viewHolder.imageLayout2 = (RelativeLayout) convertView.findViewById(R.id.line_up_image_layout1);

            viewHolder.imageView = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.imageView2 = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_img1);

            viewHolder.statusView = (TextView) convertView.findViewById(R.id.iv_type_img);
            viewHolder.statusView2 = (TextView) convertView.findViewById(R.id.iv_type_img1);

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.line_up_title_name);
            viewHolder.titleView2 = (TextView) convertView.findViewById(R.id.line_up_title_name1);

            viewHolder.coverView = (ImageView) convertView.findViewById(R.id.tv_cover);
            viewHolder.coverView2 = (ImageView) convertView.findViewById(R.id.tv_cover1);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (LineUpViewHolder) convertView.getTag();
        }

        // 每行显示两个商家
        int i = position * 2;

        // The left index is always in range: rows number size/2 rounded up, so the last row p
        // gives 2p at most size minus 1; for example, 4 stores give rows 0 and 1, and row 1 uses
        // indices 2 and 3.
        if (getLineUpItem(i).getStoreName() != null) {
            viewHolder.titleView.setText(getLineUpItem(i).getStoreName());
        }

        // queueState 1 shows the 排  号 (take a number) button and hides the cover overlay; any
        // other value shows the line_up_dns background, 未开始 (not started) and the cover.
        if (getLineUpItem(i).getQueueState() == 1) {

            viewHolder.statusView.setBackgroundResource(R.drawable.line_up_start);
            viewHolder.statusView.setText("排  号");
            viewHolder.coverView.setVisibility(View.GONE);
        } else {
            viewHolder.statusView.setBackgroundResource(R.drawable.line_up_dns);
            viewHolder.coverView.setVisibility(View.VISIBLE);
            viewHolder.statusView.setText("未开始");
        }

        // Without a cover URL the defalut_image drawable is set, so a recycled cell does not keep
        // another merchant's picture.
        if (getLineUpItem(i).getCoverUrl() != null) {
            imageLoader.a(viewHolder.imageView, getLineUpItem(i).getCoverUrl(), null);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.defalut_image);
        }

        // The tag and the listener both carry the merchant index, not the row position; a fresh
        // listener replaces the one from any earlier bind.
        viewHolder.statusView.setTag(String.valueOf(i));
        viewHolder.statusView.setOnClickListener(new LineUpEnterClickListener(this, i));

        i = i + 1;

        // For 5 stores, row 2 has index 4 on the left and 5 past the end. The right cell is then
        // INVISIBLE, so the left keeps its width.
        if (i < lineUp.stores.size()) {

            if (getLineUpItem(i).getStoreName() != null) {
                viewHolder.titleView2.setText(getLineUpItem(i).getStoreName());
            }

            if (getLineUpItem(i).getQueueState() == 1) {

                viewHolder.statusView2.setBackgroundResource(R.drawable.line_up_start);
                viewHolder.statusView2.setText("排  号");
                viewHolder.coverView2.setVisibility(View.GONE);
            } else {
                viewHolder.statusView2.setBackgroundResource(R.drawable.line_up_dns);
                viewHolder.coverView2.setVisibility(View.VISIBLE);
                viewHolder.statusView2.setText("未开始");
            }

            if (getLineUpItem(i).getCoverUrl() != null) {
                imageLoader.a(viewHolder.imageView2, getLineUpItem(i).getCoverUrl(), null);
            } else {
                viewHolder.imageView2.setImageResource(R.drawable.defalut_image);
            }

            // Set back to VISIBLE because a recycled row may have been a last odd row with this
            // cell hidden.
            viewHolder.imageLayout2.setVisibility(View.VISIBLE);

            viewHolder.statusView2.setTag(String.valueOf(i));
            // Unlike the left cell's listener, this one sends no merchant name.
            viewHolder.statusView2.setOnClickListener(new LineUpNoNameClickListener(this, i));

        } else {
            viewHolder.imageLayout2.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
