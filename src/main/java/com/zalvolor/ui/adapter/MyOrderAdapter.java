/*
 * Shows MyOrderItemBean records as order rows with a merchant name and a count. Rows are inflated
 * once and their text views are cached in a MyOrderHolder; later calls only reset the name and
 * count from the order at that position. A null order list counts as zero rows.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.entities.MyOrderItemBean;

import java.util.List;

public final class MyOrderAdapter extends BaseCacheAdapter {
    private Context mContext;
    /**
     * 列布局
     */
    private LayoutInflater inflater;
    /**
     * Kept from the constructor; getView does not read it.
     */
    private ListView listView;
    private List<MyOrderItemBean> orderList;

    public MyOrderAdapter(Context context, List<MyOrderItemBean> dataList, ListView lv) {
        super(context);
        this.orderList = dataList;
        inflater = LayoutInflater.from(context);
        this.listView = lv;
        this.mContext = context;
    }

    @Override
    public final int getCount() {
        // A null list reports 0 rows, so getView is never called for it.
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public final Object getItem(int position) {
        return getOrderAt(position);
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    private MyOrderItemBean getOrderAt(int position) {
        return orderList.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MyOrderHolder holder;
        getItemViewType(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lifemyorder_item_layout, parent, false);
            holder = new MyOrderHolder((byte) 0);

            // 商家名字
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_mername);
            // 商家地址
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_meraddress);
            // 数量 tv_count
            holder.countText = (TextView) convertView.findViewById(R.id.tv_count);

            // The holder is stored as the tag so a recycled row can skip the view lookups in the
            // else branch.
            convertView.setTag(holder);
        } else {
            holder = (MyOrderHolder) convertView.getTag();
        }
        holder.nameText.setText(getOrderAt(position).getName());
        // The count is joined with an empty string to make it text; passing an int to setText
        // would be read as a string resource id.
        holder.countText.setText(getOrderAt(position).getCount() + "");
        return convertView;
    }

}
