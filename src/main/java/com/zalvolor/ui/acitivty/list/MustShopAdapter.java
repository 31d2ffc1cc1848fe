/*
 * Binds the shop items held by a FashionStrategyFragment to rows that show a title and an image.
 * It reads the fragment's items list on every call, so rows match the list as it is at that
 * moment. Each row is inflated once and reused through a MustShopViewHolder stored as its tag.
 * Every bind attaches a MustShopClickListener for that row's position.
 */
package com.zalvolor.ui.acitivty.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.ui.adapter.BaseCacheAdapter;

/*
 * 必逛店铺Cell
 */
final class MustShopAdapter extends BaseCacheAdapter {

	final FashionStrategyFragment fragment;
	private LayoutInflater inflater;

	public MustShopAdapter(FashionStrategyFragment fragment) {
		super(fragment.getActivity());
		this.fragment = fragment;
		inflater = LayoutInflater.from(fragment.getActivity());
	}

	/**
	 * Casts each element to MustShopItem, so the list may hold only that type.
	 */
	private MustShopItem getItemAt(int position) {
		return (MustShopItem) fragment.items.get(position);
	}

	@Override
	public final int getCount() {
		// A null list is treated as empty.
		return null == fragment.items ? 0 : fragment.items.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return getItemAt(arg0);
	}

	@Override
	public final long getItemId(int arg0) {
		// The position doubles as the item id.
		return arg0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MustShopViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.life_mustshop_item_layout, parent, false);
			holder = new MustShopViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_mustshop);
			holder.imageView = (MultiPicturesChildImageView) convertView
					.findViewById(R.id.img_mustshop);
			convertView.setTag(holder);

		} else {
			holder = (MustShopViewHolder) convertView.getTag();
		}
		holder.titleView.setText(getItemAt(position).title);
		String imageUrl = getItemAt(position).imageUrl;
		if (!TextUtils.isEmpty(imageUrl)) {
			imageLoader.displayImage(holder.imageView, imageUrl, null);
		} else {
			holder.imageView.setImageDrawable(null);
		}
		// A new listener is created on each bind, so it always carries the row's current position.
		holder.imageView.setOnClickListener(new MustShopClickListener(this, position));
		return convertView;
	}

}
