/*
 * Shows a list of Category coupons in a Gallery. Each cell holds the coupon title and an image
 * that the shared AppSession loader fetches from the coupon's subtitle field. The constructor
 * registers the adapter as the gallery's click listener and its selection listener, so building
 * the adapter also wires those events. A click opens LifeCouponsReceiveActivity for that coupon,
 * and a selection rewrites the page indicator text view looked up in the hosting activity.
 */
package com.zalvolor.ui.life.adapter;

import lib.image.loader.AppSession;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.catalog.Category;
import com.zalvolor.ui.acitivty.life.LifeCouponsReceiveActivity;

import java.util.List;

public final class CouponGalleryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener{
    /**
     * Obtained from AppSession with the application context and initialised in the constructor,
     * before any getView call uses it to load images.
     */
    AppSession imageLoader;
    private Context context;
    private LayoutInflater inflater;
    private List<Category> list;
    private TextView pageIndicator;
    private String selectionIndicator;

    public CouponGalleryAdapter(Context context, List<Category> list, Gallery gallery) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        GoGoApp.getInstance();
        imageLoader = AppSession.getInstance(GoGoApp.getContext());
        imageLoader .init();
        gallery.setOnItemClickListener(this);
        gallery.setOnItemSelectedListener(this);
        // The context must be an Activity whose current layout contains tvpage_coupon_photo; any
        // other context makes this cast throw, and onItemSelected writes to whatever view this
        // finds.
        pageIndicator = (TextView) ((Activity)context).findViewById(R.id.tvpage_coupon_photo);
    }

    private Category getCouponAt(int position) {
        return list.get(position);
    }

    @Override
    public final int getCount() {
        return list.size();
    }

    @Override
    public final Object getItem(int position) {
        return getCouponAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder viewHolder;
        
        // Inflated cells are tagged with a GalleryViewHolder so recycled convertViews skip the
        // findViewById lookups; the cell is inflated with no parent root.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_life_biz_coupon_gallery, null);
            viewHolder = new GalleryViewHolder(this);
            viewHolder.photoView = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_coupon_photo);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_coupon_title);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (GalleryViewHolder) convertView.getTag();
        }
        Category coupon = getCouponAt(position);
        viewHolder.titleView.setText(coupon.title);
        imageLoader.displayImage(viewHolder.photoView, coupon.subtitle, null);
        
        return convertView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends the coupon's id as coupon_id and its iconUrl as busid, both read from the item at
        // the clicked position.
        Intent intent = new Intent(context, LifeCouponsReceiveActivity.class);
        intent.putExtra("coupon_id", getCouponAt(position).id);
        intent.putExtra("busid", getCouponAt(position).iconUrl);
        context.startActivity(intent);
    }

    // Page indicator: an open circle for the selected item, filled circles for the rest
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Rebuilt from empty on every selection, so the indicator always has one symbol per item;
        // for position 1 in a three-item list the loop produces "●○●".
        selectionIndicator = "";
        for(int i = 0; i < list.size(); i++){
            if(i == position){
                selectionIndicator = selectionIndicator + "○";
            }else{
                selectionIndicator = selectionIndicator + "●";
            }
        }
        pageIndicator.setText(selectionIndicator);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
