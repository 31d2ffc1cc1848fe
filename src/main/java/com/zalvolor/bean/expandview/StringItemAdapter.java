/*
 * Backs a ListView of plain string rows in the same way as RegionItemAdapter: each row is a
 * TextView tagged with its position, tapped through StringItemClickListener, and colored by
 * comparing its text with selectedText.
 */
package com.zalvolor.bean.expandview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvolor.R;

import java.util.List;

public final class StringItemAdapter extends ArrayAdapter<String> {

	private List<String> items; // 列表数据
	private String[] stringItems; // 字符串数据
	private Context mContext;
	private View.OnClickListener clickListener;
	int selectedPosition = -1; // 选中的位置
	private String selectedText = ""; // 选中后的文本
	private Drawable itemDrawable; // 单项的Drawable
	private int itemBackgroundRes; // Item背景资源
	OnStringItemSelectListener selectListener; // 选择事件监听
	private float textSize; // 文字大小

	public StringItemAdapter(Context context, String[] listData) {
		// Rows come from the overridden getView, which inflates choose_item, so the resource
		// passed to ArrayAdapter is not used for rows; the array also sets the count that
		// ArrayAdapter reports.
		super(context, R.string.tx_nodata, listData);
		this.mContext = context;
		this.stringItems = listData;

		this.itemDrawable = this.mContext.getResources().getDrawable(
				R.drawable.choose_item_right);
		this.itemBackgroundRes = R.drawable.choose_eara_item_selector;
		this.clickListener = new StringItemClickListener(this);
	}

	public final void setOnItemSelectListener(
			OnStringItemSelectListener onSelectListener) {
		selectListener = onSelectListener;
	}

	/**
	 * An index at or past the data length is ignored; a valid index records its text and triggers
	 * a redraw.
	 */
	public final void selectItem(int postion) {
		if (items != null && postion < items.size()) {
			selectedPosition = postion;
			selectedText = items.get(postion);
			notifyDataSetChanged();
		} else if (stringItems != null && postion < stringItems.length) {
			selectedPosition = postion;
			selectedText = stringItems[postion];
			notifyDataSetChanged();
		}
	}

	/**
	 * Sets the selection without calling notifyDataSetChanged, for use before the list is
	 * displayed.
	 */
	public final void initSelection(int postion) {
		selectedPosition = postion;
		if (items != null && postion < items.size()) {
			selectedText = items.get(postion);
		} else if (stringItems != null && postion < stringItems.length) {
			selectedText = stringItems[postion];
		}
	}


	@Override
	public final View getView(int postion, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.choose_item,
					parent, false);
		}
		TextView textView = (TextView) view;

		textView.setTag(postion);

		String text = "";
		if (items != null) {
			if (postion < items.size()) {
				text = items.get(postion);
			}
		} else if (stringItems != null && postion < stringItems.length) {
			text = stringItems[postion];
		}

		// Strings containing "不限" are displayed as exactly "不限", but the highlight check below
		// still compares the full text.
		if (text.contains("不限")) {
			textView.setText("不限");
		} else {
			textView.setText(text);
		}

		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		// Because the highlight follows text equality, duplicate strings all turn red together.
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

	/**
	 * getView applies this value in sp units to every row.
	 */
	public final void setDefaultTextSize() {
		this.textSize = 17;
	}
}
