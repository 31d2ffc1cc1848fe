/*
 * Same parent-and-child region picker as ViewLeft, built from view_region with a parent list and a
 * child list. MiddleParentSelectListener swaps the child rows when a parent is tapped.
 * MiddleChildSelectListener stores the tapped child's name and code in showText and selectedCode,
 * and getShowText reports the current text.
 */
package com.zalvolor.bean.expandview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalvolor.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class ViewMiddle extends LinearLayout {
	private ArrayList<RegionItem> parentItems = new ArrayList<RegionItem>(); // 左边列表的所有项
	/**
	 * Shared with childAdapter and with MiddleParentSelectListener, which clears and refills it;
	 * replacing the reference would cut the child column off from updates.
	 */
	LinkedList<RegionItem> childItems = new LinkedList<RegionItem>(); // 右边列表的项，与左边列表项绑定

	/**
	 * Maps a parent row index to its child list; for example, key 0 supplies the children shown
	 * for the first parent.
	 */
	SparseArray<LinkedList<RegionItem>> childrenByParent = new SparseArray<LinkedList<RegionItem>>();

	private int parentIndex = 0; // 默认位置
	private int childIndex = 0;

	private RegionItemAdapter parentAdapter;
	RegionItemAdapter childAdapter;
	private ListView parentListView;
	private ListView childListView;

	String showText = "不限";
	int selectedCode = 0;
	OnMiddleSelectListener selectListener;

	public ViewMiddle(Context context, AttributeSet attrs) {
		super(context, attrs);
		((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_region, this, true);
		parentListView = (ListView) findViewById(R.id.listView);
		childListView = (ListView) findViewById(R.id.listView2);
		setBackgroundDrawable(getResources().getDrawable(
				R.drawable.social_solist_bg));

		parentAdapter = new RegionItemAdapter(context, parentItems,
				R.drawable.choose_item_selected,
				R.drawable.choose_eara_item_selector);
		parentAdapter.setTextSize(17);

		// initSelection runs before setAdapter because it only marks the default row and requests
		// no redraw.
		parentAdapter.initSelection(parentIndex);
		parentListView.setAdapter(parentAdapter);
		parentAdapter
				.setOnItemSelectListener(new MiddleParentSelectListener(this));

		// 父
		if (parentIndex < childrenByParent.size()) {
			childItems.addAll(childrenByParent.get(parentIndex));
		}

		// 子
		childAdapter = new RegionItemAdapter(context, childItems,
				R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
		childAdapter.setTextSize(15);

		childAdapter.initSelection(childIndex);
		childListView.setAdapter(childAdapter);
		childAdapter.setOnItemSelectListener(new MiddleChildSelectListener(
				this));

		if (childIndex < childItems.size()) {
			showText = childItems.get(childIndex).getName();
		}

		// If showText contains "不限", that text is removed, so the default text with no child rows
		// becomes an empty string.
		if (showText.contains("不限")) {
			showText = showText.replace("不限", "");
		}

		// Scrolls both lists to their default rows once the adapters are attached.
		parentListView.setSelection(parentIndex);
		childListView.setSelection(childIndex);
	}

	public String getShowText() {
		return showText;
	}

	public void setOnSelectListener(OnMiddleSelectListener onSelectListener) {
		selectListener = onSelectListener;
	}
}
