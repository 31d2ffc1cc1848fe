/*
 * Binds a list of Group records to food street rows for a list view. setList swaps in the data and
 * asks the view to redraw, getCount and getItem read that list, and getView inflates or reuses a
 * row, caches its child views in a FoodStreetHolder, then fills them from the Group at that
 * position. Images go through an AppSession loader that is fetched and initialised once in the
 * constructor. Until setList is called, the list is null and the adapter reports zero rows.
 */
package com.zalvolor.ui.adapter;

import lib.image.loader.AppSession;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.catalog.Group;
import com.zalvolor.entities.catalog.Item;

import java.util.List;

public final class FoodStreetAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * Null until setList runs; getCount treats null as empty, so getView is never asked for a row
     * before data arrives.
     */
    private List<Group> foodList;
    AppSession imageLoader;

    public FoodStreetAdapter(Context context) {
        this.context = context;
        this.foodList = null;
        GoGoApp.getInstance();
        // The loader is fetched with the application context and init is called once here, before
        // any getView can use it.
        this.imageLoader = AppSession.getInstance(GoGoApp.getContext());
        this.imageLoader.init();
    }

    @Override
    public final int getCount() {
        // A null list yields 0 rows instead of throwing, so the adapter can be attached before any
        // data is set.
        return foodList != null ? foodList.size() : 0;
    }

    @Override
    public final Object getItem(int index) {
        // Throws if the list is null or the index is out of range; callers only get indexes below
        // getCount.
        return foodList.get(index);
    }

    @Override
    public final long getItemId(int index) {
        long l;
        try {
            // The Group's code string is the row id, for example "1024" gives 1024. A null or
            // non-numeric code, or a null list, throws inside the try and gives -1.
            l = Long.parseLong(foodList.get(index).code);
        } catch (Exception e) {
            e.printStackTrace();
            l = -1;
        }
        return l;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FoodStreetHolder holder;
        // A recycled view without a tag has no holder to reuse, so it is handled like a missing
        // view and a fresh row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.life_foodstreet_list_item, parent, false);
            // The byte argument only picks the package-visible constructor and carries no value.
            holder = new FoodStreetHolder(this, (byte) 0);

            holder.imageView = (MultiPicturesChildImageView) view.findViewById(R.id.food_item_img);
            holder.titleText = (TextView) view.findViewById(R.id.food_item_title);
            holder.icon1Text = (TextView) view.findViewById(R.id.food_item_icon1);
            holder.icon2Text = (TextView) view.findViewById(R.id.food_item_icon2);
            holder.priceText = (TextView) view.findViewById(R.id.avgPrice);
            holder.collectText = (TextView) view.findViewById(R.id.collect);
            holder.instanceText = (TextView) view.findViewById(R.id.instance);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (FoodStreetHolder) convertView.getTag();
        }

        // Rows are recycled, so an empty image string must clear the old drawable or the previous
        // row's picture would remain.
        if (!TextUtils.isEmpty(foodList.get(position).pinyin)) {
            imageLoader.load(holder.imageView, foodList.get(position).pinyin, null);
        } else {
            holder.imageView.setImageDrawable(null);
        }

        holder.titleText.setText(foodList.get(position).name);
        holder.priceText.setText(foodList.get(position).alias);
        holder.collectText.setText(foodList.get(position).keyword);
        holder.instanceText.setText(foodList.get(position).letter);
        // Both tag labels are hidden first so a recycled row never keeps tags from an earlier
        // item; only the first two items of the group are then shown.
        holder.icon1Text.setVisibility(View.GONE);
        holder.icon2Text.setVisibility(View.GONE);

        List<Item> tags = foodList.get(position).items;
        if (tags != null) {
            // With one item, only the first label is shown; with three or more, the third and
            // later are not shown.
            if (tags.size() > 0) {
                holder.icon1Text.setText(tags.get(0).toString());
                holder.icon1Text.setVisibility(View.VISIBLE);
            }
            if (tags.size() > 1) {
                holder.icon2Text.setText(tags.get(1).toString());
                holder.icon2Text.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * 添加数据
     * @param foodList
     */
    public final void setList(List<Group> foodList) {
        // Keeps the caller's list itself, not a copy, so later changes to it show only after
        // another notify.
        this.foodList = foodList;
        notifyDataSetChanged();
    }
}
