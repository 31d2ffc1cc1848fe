/*
 * Supplies Section items to a list whose rows are built by FoodItemViewHolder. getView inflates a
 * row and wires its views into a new holder only when no tagged view can be reused. It then hands
 * every row, new or recycled, to the holder's setContent for binding. The holder reaches back into
 * this adapter's context, inflater, image loader and getItemAt, which is why those fields are
 * package-visible.
 */
package com.zalvolor.ui.life.adapter;

import lib.image.loader.AppSession;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.entities.catalog.Section;

import java.util.List;

public final class FoodListAdapter extends BaseAdapter {
    /**
     * Stored as passed; getCount treats null as empty, but getItemAt needs a non-null list and a
     * valid position.
     */
    public List<Section> list;
    AppSession imageLoader;
    Context context;
    LayoutInflater inflater;

    public FoodListAdapter(Context context, List<Section> categories) {
        this.context = context;
        list = categories;
        inflater = LayoutInflater.from(context);
        GoGoApp.getInstance();
        imageLoader = AppSession.getInstance(GoGoApp.getContext());
        imageLoader .init();
    }

    /**
     * Used by FoodItemViewHolder.setContent to fetch the section it binds.
     */
    public final Section getItemAt(int position) {
        return list.get(position);
    }

    @Override
    public final int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FoodItemViewHolder viewHolder;
        
        // Views lacking a holder tag are re-inflated rather than reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.item_musteat_food, parent, false);
            viewHolder = new FoodItemViewHolder(this, (byte) 0);
            viewHolder.headLayout = (RelativeLayout) convertView.findViewById(R.id.layout_item_musteat_food_head);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_item_musteat_food_count);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_item_musteat_food_name);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_item_musteat_food_price);
            viewHolder.recommendationView = (TextView) convertView.findViewById(R.id.tv_item_musteat_food_recommendation);
            viewHolder.gridLayout = (LinearLayout) convertView.findViewById(R.id.grid_item_musteat_food_grid);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FoodItemViewHolder) convertView.getTag();
        }
        // Binding is left entirely to the holder, which also rebuilds the goods grid for this
        // position.
        viewHolder.setContent(position);
        return convertView;
    }
}
