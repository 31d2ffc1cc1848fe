/*
 * Backs a ListView of RegionItem rows, each a TextView that shows the item's name and whose color
 * marks the selection. One shared click listener reads the row position from its tag, updates the
 * selection through selectItem, and then calls the registered OnItemSelectListener. getView finds
 * the selected row by comparing text, not position.
 */
package com.zalvolor.bean.expandview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.Logger;

import java.util.List;

public final class RegionItemAdapter extends BaseAdapter {

	private List<RegionItem> items; // 区域数据
	private String[] stringItems; // 字符串数据
	private Context mContext;
	private View.OnClickListener clickListener;
	/**
	 * Package-private so that RegionItemClickListener can write it; -1 means no row has been
	 * chosen yet.
	 */
	int selectedPosition = -1; // 选中的位置
	private String selectedText = ""; // 选中后的文本
	private Drawable itemDrawable; // 单项的Drawable
	private int itemBackgroundRes; // Item背景资源
	OnItemSelectListener selectListener; // 选择事件监听
	private float textSize; // 文字大小

	public RegionItemAdapter(Context context, List<RegionItem> listData,
			int itemDrawable, int itemBackgroundRes) {
		this.mContext = context;
		this.items = listData;
		// listData must be non-null, because its size is logged here.
		Logger.logInfo("listData---" + listData.size());
		this.itemDrawable = this.mContext.getResources().getDrawable(
				itemDrawable);
		this.itemBackgroundRes = itemBackgroundRes;
		this.clickListener = new RegionItemClickListener(this);
	}

	public final void setOnItemSelectListener(OnItemSelectListener onSelectListener) {
		selectListener = onSelectListener;
	}

	/**
	 * An index at or above the item count changes nothing; a valid index stores that row's name
	 * and redraws through notifyDataSetChanged.
	 */
	public final void selectItem(int postion) {
		if (items != null && postion < items.size()) {
			selectedPosition = postion;
			selectedText = items.get(postion).getName();
			notifyDataSetChanged();
		} else if (stringItems != null && postion < stringItems.length) {
			selectedPosition = postion;
			selectedText = stringItems[postion];
			notifyDataSetChanged();
		}
	}

	/**
	 * Unlike selectItem, this requests no redraw, so it suits setup before the adapter is attached
	 * to a list.
	 */
	public final void initSelection(int postion) {
		selectedPosition = postion;
		if (items != null && postion < items.size()) {
			selectedText = items.get(postion).getName();
		} else if (stringItems != null && postion < stringItems.length) {
			selectedText = stringItems[postion];
		}
	}

	@Override
	public final int getCount() {
		// Only items is counted, so the adapter needs a non-null items list.
		return items.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(int postion, View view, ViewGroup parent) {
		if (view == null) {
			// A recycled row is reused when one is passed in; the root of choose_item must be a
			// TextView because of the cast below.
			view = LayoutInflater.from(mContext).inflate(R.layout.choose_item,
					parent, false);
		}
		TextView textView = (TextView) view;

		// The tag carries the position so the shared click listener can tell which row was tapped.
		textView.setTag(postion);

		String text = "";
		if (items != null) {
			if (postion < items.size()) {
				text = items.get(postion).getName();
			}
		} else if (stringItems != null && postion < stringItems.length) {
			text = stringItems[postion];
		}

		// Any name containing "不限" is shown as just "不限".
		if (text.contains("不限")) {
			textView.setText("不限");
		} else {
			textView.setText(text);
		}

		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		// Because matching is by text, every row whose name equals selectedText turns red; for
		// example, two rows with the same name are both highlighted.
		if (selectedText != null && selectedText.equals(text)) {
			textView.setTextColor(mContext.getResources().getColor(
					R.color.tx_red_color));
		} else {
			textView.setTextColor(mContext.getResources().getColor(
					R.color.black));
		}
		textView.setPadding(20, 0, 0, 0);
		textView.setOnClickListener(clickListener);
		return view;
	}

	public final void setTextSize(float size) {
		this.textSize = size;
	}
}
