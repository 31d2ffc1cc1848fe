/*
 * Backs a coupon ListView with the coupons list held by a CouponListFragment, which must hold
 * CouponItem objects because every lookup casts to that type. getView inflates a row once, keeps
 * its three views in a CouponViewHolder stored as the view tag, and on reuse only rebinds image,
 * title and validity text. Images load through the fragment's cache.
 */
package com.zalvolor.ui.acitivty.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class CouponAdapter extends BaseAdapter {
	final CouponListFragment fragment;

	public CouponAdapter(CouponListFragment fragment) {
		super();
		this.fragment = fragment;
		inflater = LayoutInflater.from(fragment.getActivity());
	}

	private LayoutInflater inflater;

	private CouponItem getCoupon(int position) {
		return (CouponItem) fragment.coupons.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before any data arrives.
		return fragment.coupons != null ? fragment.coupons.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getCoupon(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		// A recycled view that carries no tag is treated as new and inflated again, rather than
		// cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.person_coupon_item_layout, parent, false);
			holder = new CouponViewHolder(this);
			holder.imageView = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_coupon_name);
			holder.validityView = (TextView) convertView.findViewById(R.id.tv_coupon_validity);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		// Image loading is skipped when imageUrl is null or empty, and the image is cleared.
		if (!TextUtils.isEmpty(getCoupon(position).imageUrl))
			fragment.cache.displayImage(holder.imageView, getCoupon(position).imageUrl, null);
		else
			holder.imageView.setImageDrawable(null);

		holder.nameView.setText(getCoupon(position).title);
		// Example: validFrom "A" and validTo "B" show as 有效期:A至B.
		holder.validityView.setText(String.format("有效期:%s至%s", getCoupon(position).validFrom, getCoupon(position).validTo));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
