/*
 * Feeds a list view with merchant rows built from MerchantItemBean objects, showing a logo, shop
 * name, address and three more text fields. Row views are inflated once and cached in a
 * MerchantViewHolder stored as the row's tag, so recycled rows skip the lookups. The logo loads
 * through the imageLoader inherited from BaseCacheAdapter, with a default drawable when the
 * merchant has no logo.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.MerchantItemBean;

import java.util.List;

public final class MerchantAdapter extends BaseCacheAdapter{

    private Context mContext;
    private LayoutInflater inflater;
    private ListView listView;
    private List<MerchantItemBean> merchants;
    private int type;


    public MerchantAdapter(Context context,List<MerchantItemBean> msgs,ListView listView,int type){
        super(context);
        this.merchants = msgs;
        inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.mContext = context;
        this.type = type;
    }

    /**
     * 通过索引号来获取商家信息
     *
     * @param position
     *            索引号
     * @return 商家信息
     */
    private MerchantItemBean getMerchantAt(int position) {
        return merchants.get(position);
    }


    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return merchants == null ? 0 : merchants.size();
    }

    @Override
    public Object getItem(int position) {
        return getMerchantAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with a merchant when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        MerchantViewHolder holder;

        if (convertView == null) {
            // Inflating against the parent without attaching applies the parent's layout params,
            // and the ListView adds the row itself.
            convertView = inflater.inflate(
                    R.layout.merchant_item_layout, parent,
                    false);

            holder = new MerchantViewHolder();
            holder.logoView= (MultiPicturesChildImageView)convertView.findViewById(R.id.iv_merchant);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_mername);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_meraddress);
            holder.subscribeView = (TextView) convertView.findViewById(R.id.tv_subscribe);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_realprice);
            convertView.setTag(holder);
        } else {
            holder = (MerchantViewHolder) convertView.getTag();
        }

        // A null logo sets the default drawable explicitly. Otherwise a recycled row would keep
        // the previous merchant's logo.
        if(getMerchantAt(position).getLogo() != null)
            imageLoader.displayImage(holder.logoView, getMerchantAt(position).getLogo().url,null);
        else
            holder.logoView.setImageResource(R.drawable.defalut_image);


        holder.nameView.setText(getMerchantAt(position).getShopName());
        holder.addressView.setText(getMerchantAt(position).getAddress());
        // Follow the code, not the view names: the price view shows getOpenHours with a per-person
        // yuan suffix, the subscribe view shows getPhone with a subscribe label, and the distance
        // view shows getBrand.
        holder.priceView.setText(getMerchantAt(position).getOpenHours() + "元/人");
        holder.subscribeView.setText(getMerchantAt(position).getPhone()+"订阅");
        holder.distanceView.setText(getMerchantAt(position).getBrand());
        return convertView;
    }

}
