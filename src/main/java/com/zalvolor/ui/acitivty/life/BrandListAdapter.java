/*
 * List adapter that renders the activity's brandList rows and handles their subscribe buttons.
 * getView inflates a row once, caches its child views in a BrandViewHolder stored as the view tag,
 * then fills in the logo, name, description, up to four goods images and the subscribe label from
 * the BrandItem at that position. onClick sends logged-out users to the login screen for a result.
 * For a logged-in user on an unsubscribed brand, it writes the request parameters into
 * activity.map, remembers the pressed button in activity.topButton and calls
 * activity.reloadBrands. Count and items are read live from activity.brandList each time.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.ui.acitivty.login.LoginActivity;

final class BrandListAdapter extends BaseAdapter implements View.OnClickListener {
    final LifeBrandAllListActivity activity;
    private LayoutInflater inflater;

    public BrandListAdapter(LifeBrandAllListActivity lifeBrandAllListActivity) {
        activity = lifeBrandAllListActivity;
        inflater = LayoutInflater.from(lifeBrandAllListActivity.mContext);
    }

    /**
     * Casts each element of the activity's brandList to BrandItem; an index outside the list
     * throws from List.get.
     */
    private BrandItem getBrandAt(int paramInt) {
        return (BrandItem) activity.brandList.get(paramInt);
    }

    @Override
    public final int getCount() {
        return activity.brandList.size();
    }

    @Override
    public final Object getItem(int position) {
        return getBrandAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as its id, so a brand's id changes whenever rows before it are
        // added or removed.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder localHolder;
        // Only a new row is inflated and searched for its child views; a recycled convertView
        // reuses the holder kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.life_fashion_brand_item, null);
            localHolder = new BrandViewHolder(this);
            localHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_brand_icon);
            localHolder.nameView = (TextView) convertView.findViewById(R.id.bt_brand_name);
            localHolder.descView = (TextView) convertView.findViewById(R.id.bt_brand_desc);
            localHolder.goodsLayout = (LinearLayout) convertView.findViewById(R.id.ly_brand_goods);
            // The first four children of the goods strip are cached here; the image loop below
            // addresses the same children by index 0 to 3.
            localHolder.goodsImage0 = (ImageView) localHolder.goodsLayout.getChildAt(0);
            localHolder.goodsImage1 = (ImageView) localHolder.goodsLayout.getChildAt(1);
            localHolder.goodsImage2 = (ImageView) localHolder.goodsLayout.getChildAt(2);
            localHolder.goodsImage3 = (ImageView) localHolder.goodsLayout.getChildAt(3);
            localHolder.subscribeButton = (Button) convertView.findViewById(R.id.bt_brand_subscribe);
            convertView.setTag(localHolder);
        } else {
            localHolder = (BrandViewHolder) convertView.getTag();
        }
        // A null or empty logo URL falls back to the default drawable, so a recycled row does not
        // keep the previous brand's logo.
        if (!TextUtils.isEmpty(getBrandAt(position).logoUrl)) {
            activity.sessionManager.displayImage(localHolder.iconView, getBrandAt(position).logoUrl, null);
        } else {
            localHolder.iconView.setImageResource(R.drawable.defalut_image);
        }
        localHolder.nameView.setText(getBrandAt(position).name);
        localHolder.descView.setText(getBrandAt(position).description);
        if (getBrandAt(position).goodsImages != null) {
            localHolder.goodsLayout.setVisibility(View.VISIBLE);
        } else {
            localHolder.goodsLayout.setVisibility(View.GONE);
        }
        // The BrandItem is carried on the button's tag so onClick can tell which brand was tapped;
        // this single adapter is the listener for every row.
        localHolder.subscribeButton.setTag(getBrandAt(position));
        localHolder.subscribeButton.setOnClickListener(this);
        // Only the exact string "1" counts as subscribed; null or any other value shows the
        // subscribe label.
        boolean subscribed = getBrandAt(position).subscribed != null && getBrandAt(position).subscribed.equals("1");
        localHolder.subscribeButton.setText(subscribed ? "已订阅" : "订阅");
        if (getBrandAt(position).goodsImages != null) {
            // Shows the first min(length, 4) images and hides the remaining slots. For example, a
            // brand with two images shows children 0 and 1 and hides 2 and 3; images past the
            // fourth are not displayed.
            for (int i = 0; i < 4; i++) {
                if (i < getBrandAt(position).goodsImages.length) {
                    activity.sessionManager.displayImage((ImageView) localHolder.goodsLayout.getChildAt(i), getBrandAt(position).goodsImages[i], null);
                    ((ImageView) localHolder.goodsLayout.getChildAt(i)).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) localHolder.goodsLayout.getChildAt(i)).setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_brand_subscribe:
                // A logged-out user is sent to LoginActivity with request code 4 instead of
                // subscribing.
                boolean logged = GoGoApp.getInstance().isLoggedIn();
                if (!logged) {
                    Intent intent = new Intent(activity.mContext, LoginActivity.class);
                    intent.setAction("com.zalvolor.login_default");
                    activity.startActivityForResult(intent, 4);
                } else if (v.getTag() != null && !((Button) v).getText().equals("已订阅")) {
                    BrandItem brand = (BrandItem) v.getTag();
                    boolean subscribed = brand.subscribed != null && brand.subscribed.equals("1");
                    if (!subscribed) {
                        // The map is cleared first so keys from an earlier request are not sent
                        // along; it is the same map the id-2 loader in BrandAllLoaderCallbacks
                        // posts.
                        activity.map.clear();
                        activity.map.put("userId", UserSession.getUserId());
                        activity.map.put("brandId", brand.brandId);
                        activity.map.put("type", "1");
                        // The pressed button is kept so the load-finished handler can relabel it
                        // when the request succeeds.
                        activity.topButton = (Button) v;
                        activity.reloadBrands();
                    }
                }
            default:
        }
    }
}
