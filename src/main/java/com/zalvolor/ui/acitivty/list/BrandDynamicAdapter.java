/*
 * Supplies the rows for a brand feed list. It reads the items list, layout inflater and image
 * cache straight from a BrandDynamicFragment and keeps no data of its own. getView inflates a row
 * only when no recycled view is given and stores the child views in a BrandDynamicHolder tag. Each
 * call then rebinds the row's text and shows one of two blocks based on the item's type: a single
 * store image, or a goods block of up to three images.
 */
package com.zalvolor.ui.acitivty.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.R;

final class BrandDynamicAdapter extends BaseAdapter
{
	/**
	 * Every row is read from this fragment's items list, so getCount and getView always reflect
	 * the list's current contents.
	 */
	final BrandDynamicFragment parent;
	public BrandDynamicAdapter(BrandDynamicFragment fragment)
	{
		parent = fragment;
	}

	private BrandDynamicItem getBrand(int position)
	{
		return (BrandDynamicItem) parent.items.get(position);
	}

	public final int getCount()
	{
		return parent.items.size();
	}

	public final Object getItem(int position)
	{
		return getBrand(position);
	}

	public final long getItemId(int position)
	{
		// The position doubles as the id, so an id names a slot in the list, not a particular
		// item.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		BrandDynamicHolder h;
		// A new row is inflated only when nothing can be recycled; a recycled row already carries
		// its holder as its tag, which skips the findViewById lookups.
		if (convertView == null)
		{
			convertView = this.parent.inflater.inflate(R.layout.life_fashion_brand_dynamic_item, null);
			h = new BrandDynamicHolder(this, (byte) 0);
			h.goodsLayout = ((LinearLayout) convertView.findViewById(R.id.ly_brand_goods));
			h.storeLayout = ((LinearLayout) convertView.findViewById(R.id.ly_brand_store));
			h.descText = ((TextView) convertView.findViewById(R.id.bt_brand_desc));
			h.nameText = ((TextView) convertView.findViewById(R.id.tx_brand_name));
			h.timeText = ((TextView) convertView.findViewById(R.id.tx_brand_time));
			h.storeImage = ((ImageView) convertView.findViewById(R.id.iv_dynamic_store));
			h.image1 = ((ImageView) convertView.findViewById(R.id.iv_dynamic_1));
			h.image2 = ((ImageView) convertView.findViewById(R.id.iv_dynamic_2));
			h.image3 = ((ImageView) convertView.findViewById(R.id.iv_dynamic_3));
			convertView.setTag(h);
		}
		else
		{
			h = (BrandDynamicHolder) convertView.getTag();
		}
		// A "store" item shows only its first image in the store block. Any other type uses the
		// goods block.
		if ("store".equals(getBrand(position).type))
		{
			h.goodsLayout.setVisibility(View.GONE);
			this.parent.cache.loadImage(h.storeImage, getBrand(position).images[0],
					null);
			h.storeLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			h.goodsLayout.setVisibility(View.VISIBLE);
			h.storeLayout.setVisibility(View.GONE);
			// An item with no images hides the goods block, even though it was made visible just
			// above.
			if (getBrand(position).images != null && getBrand(position).images.length > 0)
			{
				h.image1.setVisibility(View.VISIBLE);
				this.parent.cache.loadImage(h.image1, getBrand(position).images[0],
						null);
				// With two images, image1 and image2 are filled and image3 is set INVISIBLE.
				// INVISIBLE keeps the empty slot's space, so the filled images keep their
				// positions.
				if (1 < getBrand(position).images.length)
				{
					this.parent.cache.loadImage(h.image2, getBrand(position).images[1],
							null);
					h.image2.setVisibility(View.VISIBLE);
				}
				else
				{
					h.image2.setVisibility(View.INVISIBLE);
					h.image3.setVisibility(View.INVISIBLE);
				}

				if (2 < getBrand(position).images.length)
				{
					h.image3.setVisibility(View.VISIBLE);
					this.parent.cache.loadImage(h.image3, getBrand(position).images[2],
							null);
				}
				else
				{
					h.image3.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				h.goodsLayout.setVisibility(View.GONE);
			}
		}
		// Text is rebound on every call so a recycled row never keeps the previous item's name,
		// time or description.
		h.descText.setText(getBrand(position).content);
		h.timeText.setText(getBrand(position).passTime);
		h.nameText.setText(getBrand(position).storeName);
		return convertView;
	}
}
