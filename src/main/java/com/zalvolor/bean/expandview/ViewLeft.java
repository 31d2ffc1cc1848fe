/*
 * Two-column picker in which the left ListView lists parent RegionItems and the right lists the
 * children of the chosen parent. ParentSelectListener refills childItems from childrenByParent
 * when a parent is tapped. ChildSelectListener records the chosen child's name and code in
 * showText and selectedCode, which getShowText returns.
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

public class ViewLeft extends LinearLayout {
	private ArrayList<RegionItem> parentItems = new ArrayList<RegionItem>(); // 左边列表的所有项
	/**
	 * childAdapter is built over this exact list, so the list must be changed in place, not
	 * reassigned, for the right column to follow it.
	 */
	LinkedList<RegionItem> childItems = new LinkedList<RegionItem>(); // 右边列表的项，与左边列表项绑定

	/**
	 * Keyed by parent row index; entry N holds the children shown when parent N is tapped.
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
	OnLeftSelectListener selectListener;

	public ViewLeft(Context context, AttributeSet attrs) {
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

		parentAdapter.initSelection(parentIndex);
		parentListView.setAdapter(parentAdapter);
		parentAdapter.setOnItemSelectListener(new ParentSelectListener(this));

		// 父
		if (parentIndex < childrenByParent.size()) {
			// Loads the default parent's children before childAdapter is created, so its first
			// layout already shows them.
			childItems.addAll(childrenByParent.get(parentIndex));
		}

		// 子
		childAdapter = new RegionItemAdapter(context, childItems,
				R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
		childAdapter.setTextSize(15);

		childAdapter.initSelection(childIndex);
		childListView.setAdapter(childAdapter);
		childAdapter.setOnItemSelectListener(new ChildSelectListener(this));

		if (childIndex < childItems.size()) {
			showText = childItems.get(childIndex).getName();
		}

		// Removes the "不限" text; with no child rows, showText keeps its initial "不限" and so ends
		// up empty.
		if (showText.contains("不限")) {
			showText = showText.replace("不限", "");
		}

		parentListView.setSelection(parentIndex);
		childListView.setSelection(childIndex);
	}

	public String getShowText() {
		return showText;
	}

	public void setOnSelectListener(OnLeftSelectListener onSelectListener) {
		selectListener = onSelectListener;
	}
}
