/*
 * Lists menu entries as text and highlights the entry at selectedPosition with a colour and, where
 * the layout has one, an arrow. The style value picks between an icon layout and a plain menu list
 * layout. Calling setSelectedPosition moves the highlight by redrawing the visible rows.
 */
package com.zalvolor.ui.life.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolor.R;

import java.util.List;

public final class FoodStreetMenuAdapter extends BaseAdapter {
    Context         context;
    LayoutInflater  inflater;
    /**
     * Raw list; getView shows each element through its toString().
     */
    List            list;
    int             selectedPosition;
    /**
     * Compared against R.id.icon_food to choose the row layout; it is fixed at construction, so
     * every row of one adapter uses the same layout and recycled views always match it.
     */
    int             style;

    public FoodStreetMenuAdapter(Context context, List categories, int selectedPosition, int style) {
        this.context = context;
        this.list = categories;
        this.selectedPosition = selectedPosition;
        this.style = style;
        inflater = LayoutInflater.from(context);
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public final Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        
        MenuViewHolder viewHolder;
        
        if (convertView == null || convertView.getTag() == null) {
            
            convertView = inflater.inflate(
                        style == R.id.icon_food ? R.layout.life_foodstreet_icon_item
                                : R.layout.life_foodstreet_menulist_item, parent, false);
            viewHolder = new MenuViewHolder(this, (byte) 0);
            viewHolder.typeView = (TextView) convertView
                    .findViewById(R.id.tv_type);
            // The chosen layout may lack pulldown_select_img, which leaves arrowView null; the
            // check further down guards against that.
            viewHolder.arrowView = (ImageView) convertView
                    .findViewById(R.id.pulldown_select_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MenuViewHolder) convertView.getTag();
        }
        
        viewHolder.typeView.setText(viewHolder.adapter.getItem(position).toString());

        // The selected entry is highlighted and shows its arrow
        int selectPosition = viewHolder.adapter.selectedPosition;
        // Both values are set for every row so that a recycled view that was once selected loses
        // its arrow and colour. With selectedPosition 2, row 2 shows the arrow and colour
        // 0xffff4e6b, and rows 0, 1 and 3 get opaque black (-0x1000000) and no arrow.
        int selectArrow = position != selectPosition ? View.GONE : View.VISIBLE;
        int selectColor = position != selectPosition ? -0x1000000 : 0xffff4e6b;

        if (viewHolder.arrowView != null) {
            viewHolder.arrowView.setVisibility(selectArrow);
        }
        viewHolder.typeView.setTextColor(selectColor);

        return convertView;
    }
}
