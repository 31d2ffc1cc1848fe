/*
 * Shows MerchantItemBean records as rows with a logo, shop name and, for most types, a discount
 * line and an address. Each row is inflated once and its views are cached in a MerchantListHolder.
 * The bind step then switches price and address on or off by the type given to the constructor.
 * The logo is resized on every bind from the constructor's height and is loaded through the
 * inherited imageLoader.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.MerchantItemBean;

import java.util.List;

public final class MerchantListAdapter extends BaseCacheAdapter {
    private Context mContext;
    private int height;
    private LayoutInflater inflater;
    private List<MerchantItemBean> merchantList;
    /**
     * Type 1 hides the price and address lines; any other value shows them.
     */
    private int type;

    public MerchantListAdapter(Context context, List<MerchantItemBean> itemList, int height,
                               int type) {
        super(context);
        this.merchantList = itemList;
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.height = height;
        this.type = type;
    }

    @Override
    public final int getCount() {
        return merchantList == null ? 0 : merchantList.size();
    }

    @Override
    public final Object getItem(int position) {
        return getMerchantAt(position);
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    private MerchantItemBean getMerchantAt(int position) {
        return merchantList.get(position);
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        MerchantListHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.life_fashionnew_item_layout, parent, false);
            holder = new MerchantListHolder((byte) 0);
            holder.imageView = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_img);
            // The merchant name view is hidden; the shop name goes into the brand view instead.
            convertView.findViewById(R.id.tv_merchant_name).setVisibility(View.GONE);
            holder.brandText = (TextView) convertView.findViewById(R.id.tv_merchant_brand);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_merchant_price);
            holder.dayText = (TextView) convertView.findViewById(R.id.tv_left_day);
            holder.dayText.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (MerchantListHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may come from either state;
        // without the else, rows could stay hidden.
        if (type == 1) {

            holder.priceText.setVisibility(View.GONE);
            holder.dayText.setVisibility(View.GONE);
        } else {
            holder.priceText.setVisibility(View.VISIBLE);
            // The discount tags are followed by a fixed suffix; for example tags "8" shows as "8"
            // plus that suffix.
            holder.priceText.setText(getMerchantAt(position).getTags() + "折起");
            holder.dayText.setVisibility(View.VISIBLE);
            holder.dayText.setText(getMerchantAt(position).getAddress());
        }

        holder.brandText.setText(getMerchantAt(position).getShopName());

        // Resized on every bind, not once at inflate, so the logo always follows the current
        // height. For example, height 120 gives a logo 120 wide and 100 high.
        RelativeLayout.LayoutParams localObject = (RelativeLayout.LayoutParams) holder.imageView
                .getLayoutParams();
        localObject.height = (height - 20);
        localObject.width = height;
        if (getMerchantAt(position).getLogo() != null) {
            imageLoader.load(holder.imageView, getMerchantAt(position).getLogo().url, null);
        } else {
            // A null logo shows the default image, which also replaces a picture left over from a
            // recycled row.
            holder.imageView.setImageResource(R.drawable.defalut_image);
        }
        return convertView;
    }
}
