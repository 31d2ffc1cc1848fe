/*
 * List adapter for a strategy's goods. Each row shows one FashionStrategyGoodsItem's image, name,
 * brand and price. Rows are inflated once, with their views cached in a
 * FashionStrategyGoodsViewHolder stored as the row's tag, and images load through the activity's
 * sessionManager.
 */
package com.zalvolor.ui.acitivty.life;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

import java.util.List;

final class FashionStrategyGoodsAdapter extends BaseAdapter {
    final LifeFashionStrategyDetailActivity strategyDetailActivity;
    /**
     * Elements must be FashionStrategyGoodsItem, because getItem and getView cast them.
     */
    List goods;

    public FashionStrategyGoodsAdapter(LifeFashionStrategyDetailActivity lifeFashionStrategyDetailActivity, List list) {
        this.strategyDetailActivity = lifeFashionStrategyDetailActivity;
        goods = list;
    }

    public int getCount() {
        return goods.size();
    }

    public Object getItem(int paramInt) {
        return (FashionStrategyGoodsItem) goods.get(paramInt);
    }

    /**
     * The position doubles as the id, so ids follow positions when the list changes.
     */
    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        FashionStrategyGoodsViewHolder viewHolder = null;
        // A null convertView inflates a new row with no parent and caches its four views. A
        // recycled row reuses the holder from its tag.
        if (paramView == null) {
            viewHolder = new FashionStrategyGoodsViewHolder(this);
            paramView = (LayoutInflater.from(strategyDetailActivity.mContext).inflate(R.layout.life_strategy_goods_item, null));
            viewHolder.imageView = ((MultiPicturesChildImageView)
                    paramView.findViewById(R.id.iv_brand));
            viewHolder.nameView = ((TextView)
                    paramView.findViewById(R.id.tv_goods_name));
            viewHolder.brandView = ((TextView)
                    paramView.findViewById(R.id.tv_brand_name));
            viewHolder.priceView = ((TextView)
                    paramView.findViewById(R.id.tv_goods_price));
            paramView.setTag(viewHolder);
        } else {
            viewHolder = (FashionStrategyGoodsViewHolder) paramView.getTag();
        }
        // The image view's tag holds the URL of the item last bound to this row. It is replaced
        // when the item at paramInt has a different URL.
        String str = (String) viewHolder.imageView.getTag();
        if (str == null || !str.equals(((FashionStrategyGoodsItem) goods.get(paramInt)).imageUrl)) {
            str = ((FashionStrategyGoodsItem) goods.get(paramInt)).imageUrl;
            viewHolder.imageView.setTag(str);
        }
        // loadImage runs on every bind, and after the tag check str always equals the current
        // item's URL.
        strategyDetailActivity.sessionManager.loadImage(viewHolder.imageView, str, null);
        viewHolder.nameView.setText(((FashionStrategyGoodsItem) goods.get(paramInt)).name);
        viewHolder.brandView.setText(((FashionStrategyGoodsItem) goods.get(paramInt)).brandName);
        // Price is an int formatted with %d after the ￥ sign, so 128 shows as ￥128.
        viewHolder.priceView.setText(String.format("￥%d", ((FashionStrategyGoodsItem) goods.get(paramInt)).price));
        return paramView;
    }
}
