/*
 * Shows a list of string maps as grid cells that each show the map's "name" entry. Cells are
 * inflated once, their text view is kept in a LifeGridHolder tag, and later calls only reset the
 * text.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolor.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class LifeGridAdapter extends BaseCacheAdapter {
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, String>> dataList;
    /**
     * Stored from the constructor; getView does not read it.
     */
    private int type;

    public LifeGridAdapter(Context context, ArrayList<HashMap<String, String>> itemList, int type) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.dataList = itemList;
        this.type = type;
    }

    @Override
    public final int getCount() {
        // Unlike the other adapters here, there is no null check, so the list passed to the
        // constructor must not be null.
        return dataList.size();
    }

    @Override
    public final Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LifeGridHolder holder;

        if (convertView == null) {
            holder = new LifeGridHolder(this);
            convertView = inflater.inflate(R.layout.lifehome_gridview_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.dynamic_tx_comment);
            convertView.setTag(holder);
        } else {
            holder = (LifeGridHolder) convertView.getTag();
        }

        // Only the "name" key is read; a map without it gives null, which the text view shows as
        // empty text.
        holder.nameText.setText(dataList.get(position).get("name"));

        return convertView;
    }
}
