/*
 * Binds Location2 coupon entries to list rows that show an image, name, address, up to two tags
 * and the text of the letter field. The list starts null and is replaced as a whole through
 * setCoupons, which also triggers a redraw. Until then getCount reports zero, so getView is not
 * asked for any row. Each row's CouponViewHolder keeps a reference back to this adapter, and
 * getView reads the coupons and the image loader through that reference.
 */
package com.zalvolor.ui.life.adapter;

import lib.image.loader.AppSession;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.entities.catalog.Location2;

import java.util.List;

public final class CouponListAdapter extends BaseAdapter {
    AppSession imageLoader;
    private Context context;
    private List<Location2> coupons;
    
    public CouponListAdapter(Context context) {
        this.context = context;
        coupons = null;
        GoGoApp.getInstance();
        imageLoader = AppSession.getInstance(GoGoApp.getContext());
        imageLoader .init();
    }

    @Override
    public final int getCount() {
        return coupons != null ? coupons.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        // Uses the entry's code parsed as a long. Any failure, such as a non-numeric code or a bad
        // position, is logged and returns -1, so a code of "42" gives 42 and "A7" gives -1.
        long l = -1;
        try {
            l = Long.parseLong(coupons.get(position).code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder viewHolder;
        
        // A recycled view without a holder tag is treated like a missing one and re-inflated,
        // using parent's layout params without being attached to it.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.life_business_coupon_list_item, parent, false);
            viewHolder = new CouponViewHolder(this, (byte) 0);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.coupon_item_img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.coupon_item_title);
            viewHolder.address = (TextView) convertView.findViewById(R.id.coupon_item_address);
            viewHolder.icon1= (TextView) convertView.findViewById(R.id.coupon_item_icon1);
            viewHolder.icon2 = (TextView) convertView.findViewById(R.id.coupon_item_icon2);
            viewHolder.instanceView = (TextView) convertView.findViewById(R.id.instance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }

        // viewHolder.adapter is this adapter, so this reads the same entry as
        // coupons.get(position).
        Location2 temp = viewHolder.adapter.coupons.get(position);

        viewHolder.adapter.imageLoader.displayImage(viewHolder.image, temp.pinyin, null);
        viewHolder.title.setText(temp.name);
        viewHolder.address.setText(temp.address);

        // Only the first two comma-separated tags are shown
        String[] tags = temp.tags.split(",");
        if(tags != null){
            if(tags.length > 0) viewHolder.icon1.setText(tags[0]);
            if(tags.length > 1) viewHolder.icon2.setText(tags[1]);
            // Hiding icon2 for entries with a single tag stops a recycled row from showing a
            // previous entry's second tag; "wifi,parking,pool" fills both icons and drops pool,
            // while "wifi" hides icon2.
            viewHolder.icon2.setVisibility(tags.length > 1 ? View.VISIBLE : View.GONE);
        }
        viewHolder.instanceView.setText(temp.letter);
        return convertView;
    }

    /**
     * Stores the given list itself and asks attached views to rebind; passing null makes the list
     * show no rows.
     */
    public final void setCoupons(List<Location2> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }
}
