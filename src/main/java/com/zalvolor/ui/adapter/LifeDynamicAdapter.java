/*
 * Binds life-circle posts to rows showing the day name, getImage() as the name line, the content
 * text and a strip of up to three pictures. Rows are inflated from one layout, and each row's
 * LifeDynamicViewHolder is stored on the view under a computed key. The picture strip follows the
 * post's picture count: one, two, or the first three of three or more. The strip is hidden when
 * there are none.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.LifeDynamicItemBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.ui.widgets.ImageViewBorder;

import java.util.List;

public final class LifeDynamicAdapter extends BaseCacheAdapter
{
	private LayoutInflater inflater;

	private List<LifeDynamicItemBean> items;

	private ListView listView;

	private Context mContext;

	public LifeDynamicAdapter(Context context, List<LifeDynamicItemBean> list, ListView listView)
	{
		super(context);
		this.items = list;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.mContext = context;
	}

	public final int getCount()
	{
		// A null list yields zero rows.
		if (items != null)
		{
			return items.size();
		}
		else
		{
			return 0;
		}
	}

	public final Object getItem(int paramInt)
	{
		return items.get(paramInt);
	}

	public final long getItemId(int paramInt)
	{
		return paramInt;
	}

	public final int getItemViewType(int paramInt)
	{
		return paramInt;
	}

	public final View getView(int paramInt, View convertView, ViewGroup paramViewGroup)
	{
		LifeDynamicViewHolder viewHolder = null;
		getItemViewType(paramInt);
		if ((convertView == null) || (convertView.getTag() == null))
		{
			convertView = this.inflater.inflate(R.layout.life_circle_dynamic_item_layout, paramViewGroup, false);
			viewHolder = new LifeDynamicViewHolder();
			viewHolder.avatar = (ImageViewBorder) convertView.findViewById(R.id.iv_img);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.life_dyn_tx_time);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.life_dyn_tx_name);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.life_dyn_tx_content);
			viewHolder.imagesGroup = (LinearLayout) convertView.findViewById(R.id.ly_images_group1);
			viewHolder.pic1 = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_pic_01);
			viewHolder.pic2 = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_pic_02);
			viewHolder.pic3 = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_pic_03);

			// the holder is stored under a key, not as the plain tag
			convertView.setTag(2130837916 + getItemViewType(paramInt), viewHolder);
		}
		else
		{
			viewHolder = (LifeDynamicViewHolder) convertView.getTag();
		}
		LifeDynamicItemBean bean = items.get(paramInt);
		// Two trailing spaces are appended to both the day name and the name line.
		viewHolder.timeText.setText(bean.getDayName() + "  ");
		viewHolder.nameText.setText(bean.getImage() + "  ");
		viewHolder.contentText.setText(bean.getContent());

		if (bean.getPictures() != null && bean.getPictures().size() > 0)
		{
			viewHolder.imagesGroup.setVisibility(View.VISIBLE);
			// Unused slots are set INVISIBLE rather than GONE, so they still take up their space
			// in the strip.
			if (bean.getPictures().size() == 1)
			{
				viewHolder.pic1.setVisibility(View.VISIBLE);
				imageLoader.displayImage(viewHolder.pic1, ((PicBean) bean.getPictures().get(0)).url, null);

				viewHolder.pic2.setVisibility(View.INVISIBLE);
				viewHolder.pic3.setVisibility(View.INVISIBLE);
			}
			else if (bean.getPictures().size() == 2)
			{
				viewHolder.pic1.setVisibility(View.VISIBLE);
				viewHolder.pic2.setVisibility(View.VISIBLE);
				imageLoader.displayImage(viewHolder.pic1, ((PicBean) bean.getPictures().get(0)).url, null);

				imageLoader.displayImage(viewHolder.pic2, ((PicBean) bean.getPictures().get(1)).url, null);

				viewHolder.pic3.setVisibility(View.INVISIBLE);
			}
			else
			{
				// Three or more pictures: only the first three are shown, so a post with five
				// shows pictures 0 to 2.
				viewHolder.pic1.setVisibility(View.VISIBLE);
				viewHolder.pic2.setVisibility(View.VISIBLE);
				viewHolder.pic3.setVisibility(View.VISIBLE);

				imageLoader.displayImage(viewHolder.pic1, ((PicBean) bean.getPictures().get(0)).url, null);

				imageLoader.displayImage(viewHolder.pic2, ((PicBean) bean.getPictures().get(1)).url, null);

				imageLoader.displayImage(viewHolder.pic3, ((PicBean) bean.getPictures().get(2)).url, null);
			}
		}
		else
		{
			// With no pictures the whole strip is hidden; the slot visibilities are left as they
			// were and are set again on the next bind that has pictures.
			viewHolder.imagesGroup.setVisibility(View.GONE);
		}

		return convertView;
	}

	public final boolean hasStableIds()
	{
		return true;
	}
}
