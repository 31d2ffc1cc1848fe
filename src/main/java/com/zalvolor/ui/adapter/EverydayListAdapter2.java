/*
 * Binds daily-picture entries to rows of one layout, keeping each row's views in an
 * EveryDayViewHolder stored as the view's tag so recycled rows skip the lookups. The constructor
 * resolves the two quote drawables and the category colors once, and getView applies them. getView
 * styles the category by pid, sizes and loads the first picture, and shows a date header only
 * where an item starts a new year-month and shareUrl group. Book items (type 4) show an author and
 * score panel, and other items show a publish-author line instead. The context must be an
 * Activity, because it is cast for resources and screen size.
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
 * 每日一图列表适配器
 * 
 */
public final class EverydayListAdapter2 extends BaseCacheAdapter
{
	private LayoutInflater inflater;
	private Context mContext;
	private List<EveryDayItemBean> items;
	/**
	 * Drawn left of the description on book rows, with quoteDrawableAlt on the right;
	 * setCompoundDrawables uses each drawable's current bounds, so both get bounds in the
	 * constructor.
	 */
	Drawable quoteDrawable; // 引用
	Drawable quoteDrawableAlt = null;
	/**
	 * Parsed once in the constructor and applied to the category text by the item's pid in
	 * getView.
	 */
	int colorGray;
	// 分类标签的颜色
	int colorGreen;
	int colorOrange;
	int colorBlack;
	int colorBlue;

	Resources resources;

	public EverydayListAdapter2(Context paramContext, List<EveryDayItemBean> paramArrayList)
	{
		super(paramContext);
		this.items = paramArrayList;
		this.inflater = LayoutInflater.from(paramContext);
		this.mContext = paramContext;
		// The context is cast to Activity here and again in getView, so passing any other Context
		// fails with ClassCastException.
		resources = ((Activity) mContext).getResources();
		quoteDrawable = resources.getDrawable(R.drawable.every_book_quotes);
		// Without bounds, setCompoundDrawables would draw the quote at zero size.
		quoteDrawable.setBounds(0, 0, quoteDrawable.getMinimumWidth(), quoteDrawable.getMinimumHeight());
		quoteDrawableAlt = resources.getDrawable(R.drawable.every_book_quotes_);
		// The right-hand mark takes its size from quoteDrawable's minimum width and height, so
		// both marks are drawn the same size.
		quoteDrawableAlt.setBounds(0, 0, quoteDrawable.getMinimumWidth(), quoteDrawable.getMinimumHeight());
		this.colorGray = Color.parseColor("#918983");
		colorGreen = Color.parseColor("#1dcbaa");
		colorOrange = Color.parseColor("#f09b14");
		colorBlack = Color.parseColor("#000000");
		colorBlue = Color.parseColor("#3598db");
	}

	public final int getCount()
	{
		// A null list yields zero rows, so the ListView never asks getView to read from it.
		if (items != null)
		{
			return this.items.size();
		}
		else
		{
			return 0;
		}
	}

	public final Object getItem(int paramInt)
	{
		return this.items.get(paramInt);
	}

	public final long getItemId(int paramInt)
	{
		// The row position doubles as the item ID.
		return paramInt;
	}

	@SuppressWarnings("deprecation")
	public final View getView(int paramInt, View convertView, ViewGroup paramViewGroup)
	{
		EveryDayViewHolder viewHolder = null;
		// A fresh row is inflated when there is nothing to recycle or the recycled view carries no
		// holder; passing false keeps the inflater from attaching it, since the ListView adds the
		// row itself while the parent still supplies layout params.
		if ((convertView == null) || (convertView.getTag() == null))
		{
			convertView = this.inflater.inflate(R.layout.everyday_item_newest_layout, paramViewGroup, false);
			viewHolder = new EveryDayViewHolder();
			viewHolder.categoryIcon = (ImageView) convertView.findViewById(R.id.iv_category);
			viewHolder.categoryText = (TextView) convertView.findViewById(R.id.tx_category);
			viewHolder.picView = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_img);
			viewHolder.descLayout = (LinearLayout) convertView.findViewById(R.id.lin_des);
			viewHolder.descRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rel_des);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.tx_everyday_time);
			viewHolder.desText = (TextView) convertView.findViewById(R.id.tx_everyday_des);
			viewHolder.dayTimeText = (TextView) convertView.findViewById(R.id.day_time_classify);
			viewHolder.categoryLayout = (LinearLayout) convertView.findViewById(R.id.lin_category);
			viewHolder.categoryClassifyLayout = (LinearLayout) convertView.findViewById(R.id.lin_category_classify);
			viewHolder.categoryClassifyEverydayText = (TextView) convertView.findViewById(R.id.tx_category_classify_everyday);
			viewHolder.categoryClassifyText = (TextView) convertView.findViewById(R.id.tx_category_classify);
			viewHolder.bookDesLayout = (RelativeLayout) convertView.findViewById(R.id.rel_bookdes);
			viewHolder.bookAuthorText = (TextView) convertView.findViewById(R.id.tx_everyday_bookauthor);
			viewHolder.bookScoreText = (TextView) convertView.findViewById(R.id.tx_everyday_bookscore);
			viewHolder.typeNameText = (TextView) convertView.findViewById(R.id.tx_everyday_typename);
			viewHolder.typeTitleText = (TextView) convertView.findViewById(R.id.tx_everyday_typetitle);
			viewHolder.typeContentText = (TextView) convertView.findViewById(R.id.tx_everyday_typecontent);
			viewHolder.likeNumText = (TextView) convertView.findViewById(R.id.tx_everyday_likenum);
			viewHolder.likeIcon = (ImageView) convertView.findViewById(R.id.tx_everyday_likeicon);
			viewHolder.publishTimeText = (TextView) convertView.findViewById(R.id.tx_everyday_publishtime);
			viewHolder.publishAuthorText = (TextView) convertView.findViewById(R.id.tx_everyday_publishauthor);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (EveryDayViewHolder) convertView.getTag();
		}
		EveryDayItemBean bean = this.items.get(paramInt);
		// pid picks the category icon. Cases 1, 3, 8, 120 and 121 also set the text color and
		// classify background, while 2 and 4 to 7 set only the icon and default sets no icon, so
		// those properties keep whatever the reused row view already had. Example: pid 8 gives the
		// food icon, orange text and the cate background.
		switch (bean.getPid())
		{
		case 1:
			viewHolder.categoryIcon.setImageResource(R.drawable.ev_day_type_fashion);
			viewHolder.categoryText.setTextColor(colorBlack);
			viewHolder.categoryClassifyLayout.setBackgroundResource(R.drawable.fashion_special_back);
			break;
		case 2:
			viewHolder.categoryIcon.setImageResource(R.drawable.ev_day_type_entertainment);

			break;
		case 3:
			viewHolder.categoryIcon.setImageResource(R.drawable.ev_day_type_culture);
			viewHolder.categoryText.setTextColor(colorGray);
			viewHolder.categoryClassifyLayout.setBackgroundResource(R.drawable.culture_special_back);
			break;
		case 4:
			viewHolder.categoryIcon.setImageResource(R.drawable.ev_day_type_city);
			break;
		case 5:
			viewHolder.categoryIcon.setImageResource(R.drawable.ev_day_type_special);
			break;
		case 6:
			viewHolder.categoryIcon.setImageResource(R.drawable.ev_day_type_special);
			break;
		case 7:
			viewHolder.categoryIcon.setImageResource(R.drawable.ev_day_type_questions);
			break;
		case 8:
			viewHolder.categoryIcon.setImageResource(R.drawable.ev_day_type_food);
			viewHolder.categoryText.setTextColor(colorOrange);
			viewHolder.categoryClassifyLayout.setBackgroundResource(R.drawable.cate_specia_backl);
			break;
		case 120:
			viewHolder.categoryIcon.setImageResource(R.drawable.ev_day_type_travel);
			viewHolder.categoryText.setTextColor(colorBlue);
			viewHolder.categoryClassifyLayout.setBackgroundResource(R.drawable.travel_special_back);
			break;
		case 121:
			viewHolder.categoryIcon.setImageResource(R.drawable.ev_day_type_home);
			viewHolder.categoryText.setTextColor(colorGreen);
			viewHolder.categoryClassifyLayout.setBackgroundResource(R.drawable.fitment_special_back);
			break;
		default:
			viewHolder.categoryText.setTextColor(colorBlack);
			viewHolder.categoryClassifyLayout.setBackgroundResource(R.drawable.fashion_special_back);
			break;
		}
		// 精选图片
		if (bean.getPictures() != null && bean.getPictures().size() > 0)
		{
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.picView.getLayoutParams();
			// A displayOrder of 0 means the height is derived from the first picture's aspect
			// ratio across the screen width less 20 pixels; any other value is used directly as
			// the height in pixels.
			if (((PicBean) bean.getPictures().get(0)).displayOrder == 0)
			{
				int width = ScreenUtils.getScreenSize((Activity) mContext)[0] - 20;
				// Multiplying before dividing keeps integer precision: on a 1080-pixel screen the
				// width is 1060, and an 800x600 picture gives 1060*600/800 = 795. A picture width
				// of 0 throws ArithmeticException.
				params.height = width * ((PicBean) bean.getPictures().get(0)).height / ((PicBean) bean.getPictures().get(0)).width;
			}
			else
			{
				params.height = ((PicBean) bean.getPictures().get(0)).displayOrder;
			}
			imageLoader.displayImage(viewHolder.picView, ((PicBean) bean.getPictures().get(0)).url, null);
		}
		else
		{
			viewHolder.picView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.defalut_image_large));
		}

		// 用来作为时间分类的标志
		if (paramInt != 0)
		{
			if (paramInt == items.size() - 1)
			{
				if (items.get(paramInt).getYearMonth().equals(items.get(paramInt - 1).getYearMonth()) && items.get(paramInt).getShareUrl().equals(items.get(paramInt - 1).getShareUrl()))
				{
					viewHolder.dayTimeText.setVisibility(View.GONE);
				}
				else
				{
					viewHolder.dayTimeText.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				if (items.get(paramInt).getYearMonth().equals(items.get(paramInt + 1).getYearMonth()) && items.get(paramInt).getShareUrl().equals(items.get(paramInt + 1).getShareUrl()))
				{
					if (items.get(paramInt).getYearMonth().equals(items.get(paramInt - 1).getYearMonth()) && items.get(paramInt).getShareUrl().equals(items.get(paramInt - 1).getShareUrl()))
					{
						viewHolder.dayTimeText.setVisibility(View.GONE);
					}
					else
					{
						viewHolder.dayTimeText.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					if (items.get(paramInt).getYearMonth().equals(items.get(paramInt - 1).getYearMonth()) && items.get(paramInt).getShareUrl().equals(items.get(paramInt - 1).getShareUrl()))
					{
						viewHolder.dayTimeText.setVisibility(View.GONE);
					}
					else
					{
						viewHolder.dayTimeText.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		else
		{
			viewHolder.dayTimeText.setVisibility(View.VISIBLE);
		}
		String time;
		// The header text is the year-month with slashes turned into dashes, then a dash and
		// shareUrl: "a/b" and "7" give "a-b-7", and a null or empty year-month gives "-7".
		if (bean.getYearMonth() == null || bean.getYearMonth().equals(""))
		{
			time = "";
		}
		else
		{
			time = bean.getYearMonth().replace("/", "-");
		}
		time = time + "-" + bean.getShareUrl();
		viewHolder.dayTimeText.setText(time);
		// 标签
		viewHolder.categoryLayout.setVisibility(View.GONE);
		viewHolder.categoryClassifyLayout.setVisibility(View.VISIBLE);
		viewHolder.categoryClassifyEverydayText.setText(bean.getCategoryName());
		bean.getTypeId();
		viewHolder.categoryClassifyText.setText(bean.getParentCategoryName());

		// 描述
		if (bean.getTypeId() == 4 && bean.getBook() != null)
		{
			viewHolder.desText.setCompoundDrawables(quoteDrawable, null, quoteDrawableAlt, null);
			viewHolder.descLayout.setVisibility(View.VISIBLE);
			viewHolder.bookAuthorText.setText("作者：" + bean.getBook().author);
			// Appending an empty string gives setText text rather than a number.
			viewHolder.bookScoreText.setText(bean.getBook().score + "");
			viewHolder.publishAuthorText.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.descLayout.setVisibility(View.GONE);
			viewHolder.publishAuthorText.setText("");
			viewHolder.publishAuthorText.setVisibility(View.VISIBLE);
		}

		viewHolder.typeNameText.setText(bean.getTitle());
		viewHolder.typeContentText.setText(bean.getIntro() + "");
		viewHolder.likeNumText.setVisibility(View.VISIBLE);
		viewHolder.likeIcon.setVisibility(View.VISIBLE);
		// Counts above 999 are capped in the label: 1000 shows "999+", 999 shows "999".
		viewHolder.likeNumText.setText(bean.getLikeCount() > 999 ? "999+" : bean.getLikeCount() + "");
		// The line shows "source-dayName" only when both parts are non-empty; otherwise it is
		// blanked. This overwrites the text set above, while the visibility chosen by item type
		// stays as it is.
		if (!TextUtils.isEmpty(bean.getSource()) && !TextUtils.isEmpty(bean.getDayName()))
		{
			viewHolder.publishAuthorText.setText(bean.getSource() + "-" + bean.getDayName());
		}
		else
		{
			viewHolder.publishAuthorText.setText("");
		}

		// The publish time is shown as given, followed by the publish label.
		viewHolder.publishTimeText.setText(bean.getAddTime() + " 发布");

		return convertView;
	}

	public final boolean hasStableIds()
	{
		return true;
	}
}
