/*
 * Binds daily items to rows that show either a special-topic layout (type 6) or a common layout,
 * loading the first picture through the inherited image loader. Rows are reused through a
 * ViewHolder stored as the view's tag. The category strip is colored by parent id. A row's date
 * header is visible only where the item begins a new run of equal yearMonth and shareUrl values.
 */
package com.zalvolor.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.entities.PicBean;

import java.util.List;

/**
 * 每日 列表
 * 
 */
public final class EverydayListAdapter extends BaseCacheAdapter {

	private LayoutInflater inflater;

	/**
	 * The caller's list is kept as-is and read directly by getCount and getView; a null list gives
	 * zero rows.
	 */
	private List<EveryDayItemBean> items;
	private Context mContext;
	Drawable quotesDrawable;
	Drawable quotesDrawableAlt = null;
	Resources resources;

	/**
	 * The context must be an Activity, since it is cast to one to get resources.
	 */
	public EverydayListAdapter(Context context, List<EveryDayItemBean> items) {
		super(context);
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;

		// get resources
		resources = ((Activity) mContext).getResources();
		quotesDrawable = resources.getDrawable(R.drawable.every_book_quotes);
		quotesDrawable.setBounds(0, 0, quotesDrawable.getMinimumWidth(),
				quotesDrawable.getMinimumHeight());

		quotesDrawableAlt = resources.getDrawable(R.drawable.every_book_quotes_);
		// The bounds come from quotesDrawable's size, so both quote icons take the same box.
		quotesDrawableAlt.setBounds(0, 0, quotesDrawable.getMinimumWidth(),
				quotesDrawable.getMinimumHeight());
	}

	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view without a tag is treated as new and inflated again.
		if (convertView != null && convertView.getTag() != null) { // listview复用
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.everyday_item_layout,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.image = (MultiPicturesChildImageView) convertView
					.findViewById(R.id.iv_img);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tx_title);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.tx_content);
			viewHolder.likeCountView = (TextView) convertView
					.findViewById(R.id.tx_like);
			viewHolder.likeView = (TextView) convertView
					.findViewById(R.id.tv_like);
			viewHolder.category = (TextView) convertView
					.findViewById(R.id.tx_category);
			viewHolder.dayTimeView = (TextView) convertView
					.findViewById(R.id.day_time_classify_listing);
			viewHolder.specialName = (TextView) convertView
					.findViewById(R.id.tx_name_special);
			viewHolder.specialContent = (TextView) convertView
					.findViewById(R.id.tx_content_special);
			viewHolder.specialLayout = (LinearLayout) convertView
					.findViewById(R.id.lin_special);
			viewHolder.commonLayout = (LinearLayout) convertView
					.findViewById(R.id.lin_common);
			viewHolder.specialImage = (MultiPicturesChildImageView) convertView
					.findViewById(R.id.iv_image_special);
			RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) viewHolder.specialImage
					.getLayoutParams();
			int screenWidth = ScreenUtils.getScreenSize(mContext)[0];
			para.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			// The height is set once, at inflation, to three fifths of the screen width; for
			// example, 1080 px wide gives 648 px. Reused views keep this value.
			para.height = screenWidth * 3 / 5;
			viewHolder.specialIcon = (ImageView) convertView
					.findViewById(R.id.iv_special);
			convertView.setTag(viewHolder);
		}

		EveryDayItemBean bean = items.get(position);
		// Unlisted parent ids fall to default, which uses the same black as id 1.
		switch (bean.getPid()) {
		case 1:
			viewHolder.category.setBackgroundColor(Color.parseColor("#000000"));
			break;
		case 3:
			viewHolder.category.setBackgroundColor(Color.parseColor("#918983"));
			break;
		case 8:
			viewHolder.category.setBackgroundColor(Color.parseColor("#71c671"));
			break;
		case 120:
			viewHolder.category.setBackgroundColor(Color.parseColor("#3598db"));
			break;
		case 121:
			viewHolder.category.setBackgroundColor(Color.parseColor("#1dcbaa"));
			break;
		default:
			viewHolder.category.setBackgroundColor(Color.parseColor("#000000"));
			break;
		}

		/*
		 * GetShowTimeVisibility
		 */
		if (position != 0) {
			// In every branch, the result depends only on whether this item's yearMonth and
			// shareUrl both equal the previous item's: the header is hidden if they do, shown if
			// not. The comparison with the next item never changes the outcome. For example, keys
			// A, A, B give visible, gone, visible.
			if (position == items.size() - 1) {
				if (items.get(position).getYearMonth()
						.equals(items.get(position - 1).getYearMonth())
						&& items.get(position).getShareUrl()
								.equals(items.get(position - 1).getShareUrl())) {
					viewHolder.dayTimeView.setVisibility(View.GONE);
				} else {
					viewHolder.dayTimeView.setVisibility(View.VISIBLE);
				}
			} else if (!items.get(position).getYearMonth()
					.equals(items.get(position + 1).getYearMonth())
					|| !items
							.get(position)
							.getShareUrl()
							.equals(items.get(position + 1).getShareUrl())) {
				if (!items.get(position).getYearMonth()
						.equals(items.get(position - 1).getYearMonth())
						|| !items
								.get(position)
								.getShareUrl()
								.equals(items.get(position - 1).getShareUrl())) {
					viewHolder.dayTimeView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.dayTimeView.setVisibility(View.GONE);
				}
			} else if (items.get(position).getYearMonth()
					.equals(items.get(position - 1).getYearMonth())
					&& items.get(position).getShareUrl()
							.equals(items.get(position - 1).getShareUrl())) {
				viewHolder.dayTimeView.setVisibility(View.GONE);
			} else {
				viewHolder.dayTimeView.setVisibility(View.VISIBLE);
			}

		} else {
			viewHolder.dayTimeView.setVisibility(View.VISIBLE);
		}
		// end
		String day = "";
		if (bean.getYearMonth() != null && !bean.getYearMonth().equals("")) {
			// e.g. yearMonth "a/b" with shareUrl "c" shows "a-b-c"; an empty or null yearMonth
			// leaves just "-c".
			day = bean.getYearMonth().replace("/", "-");
		}
		String dayTimeText = day + "-" + bean.getShareUrl();
		viewHolder.dayTimeView.setText(dayTimeText);
		// 类型 6 为专题
		if (bean.getTypeId() == 6) {
			// Each branch hides the other layout, because a recycled row may still show either
			// one.
			viewHolder.commonLayout.setVisibility(View.GONE);

			viewHolder.specialLayout.setVisibility(View.VISIBLE);
			// Only the first picture is loaded. A null or empty list shows the default large image
			// instead, which also replaces any image left on a reused row.
			if (bean.getPictures() != null && bean.getPictures().size() > 0) {
				imageLoader.loadImage(viewHolder.specialImage, ((PicBean) bean
						.getPictures().get(0)).url, null);
			} else {
				viewHolder.specialImage.setImageDrawable(((Activity) mContext)
						.getResources().getDrawable(
								R.drawable.defalut_image_large));
			}
			viewHolder.specialName.setText(bean.getTitle());
			// Counts above 999 are capped, so 1500 shows "999+" and 999 shows "999". The special
			// layout shows the count in likeView; the common layout uses likeCountView.
			viewHolder.likeView
					.setText(bean.getShareCount() > 999 ? "999+" : String
							.valueOf(bean.getShareCount()));
			viewHolder.specialContent.setText(bean.getSubject());
		} else {
			viewHolder.specialLayout.setVisibility(View.GONE);
			viewHolder.commonLayout.setVisibility(View.VISIBLE);
			if (bean.getPictures() != null && bean.getPictures().size() > 0) {
				imageLoader.loadImage(viewHolder.image, ((PicBean) bean
						.getPictures().get(0)).url, null);
			} else {
				viewHolder.image.setImageDrawable(((Activity) mContext)
						.getResources().getDrawable(
								R.drawable.defalut_image_large));
			}

			if (!TextUtils.isEmpty(bean.getDisplayCategoryName())) {
				// Line breaks are removed from the category name, and an empty name clears the
				// text so a reused row shows no old category.
				viewHolder.category.setText(bean
						.getDisplayCategoryName().replaceAll("\n", ""));
			} else {
				viewHolder.category.setText("");
			}

			viewHolder.title.setText(bean.getTitle());
			// Joining with an empty string shows "null" for a null subject instead of throwing.
			viewHolder.content.setText("" + bean.getSubject());
			viewHolder.likeCountView
					.setText(bean.getShareCount() > 999 ? "999+" : String
							.valueOf(bean.getShareCount()));
		}
		return convertView;
	}

}
