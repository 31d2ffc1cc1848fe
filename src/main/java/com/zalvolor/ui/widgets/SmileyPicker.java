/*
 * Panel that inflates a smiley grid with tab buttons and keeps the grid's data in parallel code
 * and value lists. setSmileyDataSource refills those lists from SmileyManager for a given set
 * number and tells the grid adapter to redraw; onClick switches between sets 0 and 1. The
 * constructor loads set 0 before the adapter exists. attachInput must come before show, which
 * hides the soft keyboard for the attached EditText, stretches the panel to fill its parent and
 * keeps the keyboard hidden. hide collapses the panel and returns the window to resize mode.
 * release empties the lists and recycles any held bitmaps.
 */
package com.zalvolor.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.zalvolor.R;
import com.zalvolor.bean.support.KeyboardUtil;
import com.zalvolor.bean.support.SmileyManager;
import com.zalvolor.bean.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 笑脸选择器
 */
public class SmileyPicker extends LinearLayout implements
		View.OnClickListener {

	// 使用的输入控件
	EditText inputView;
	// Smiley表情数据源集合
	List<String> smileyCodes;
	// Smiley表情值集合
	List<String> smileyValues;
	//表情头图标
	List<android.graphics.Bitmap> smileyBitmaps;
	// Smiley表情适配器
	private BaseAdapter smileyAdapter;

	// 点击某个Smiley监听器
	OnSmileySelectedListener itemClickListener;
	// 所属的Activity对象
	private Activity activity;

	// 当前平台的键盘高度
	private int keyboardHeight;
	/**
	 * Smiley set currently loaded; -1 until the constructor loads set 0.
	 */
	int type = -1;

	private LayoutInflater mInflater; 
	private RadioGroup tabGroup ;

	public SmileyPicker(Context context) {
		this(context, null);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public SmileyPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater =LayoutInflater.from(context);
		View v_smileypicker = mInflater.inflate(R.layout.write_activity_tab_smileypicker, null);
		this.addView(v_smileypicker,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		// Runs before smileyAdapter is assigned, so the notify at the end of setSmileyDataSource
		// is skipped on this call.
		setSmileyDataSource(0);

		GridView gridView = (GridView) findViewById(R.id.smiley_grid);
		smileyAdapter= new SmileyGridAdapter(this,context);
		gridView.setAdapter(smileyAdapter);
		
		tabGroup =(RadioGroup) this.findViewById(R.id.ly_tab_view);
		tabGroup.setOnCheckedChangeListener(new SmileyTabCheckedListener(this));

		 
	}

	// 加载Smiley的数据源
	final void setSmileyDataSource(int curType) {
		
		this.type =curType;
		Map<String, String> smileyMap = SmileyManager.getInstance().getSmileyMap(curType);

		// 初始化几个集合

		if (smileyCodes == null) {
			// The lists are created once and cleared on reloads, so the adapter keeps seeing the
			// same list objects; after release nulls them they are created again here.
			smileyCodes = new ArrayList<String>();
		} else {
			smileyCodes.clear();
		}
		if (smileyValues == null) {
			smileyValues = new ArrayList<String>();
		} else {
			smileyValues.clear();
		}
		if (smileyBitmaps==null){
			smileyBitmaps = new ArrayList<android.graphics.Bitmap>();
        }else{
            smileyBitmaps.clear();
        }

		// Codes and values are filled in the same pass, so index i in both lists refers to the
		// same map entry; order follows the map's iteration order.
		for (String code : smileyMap.keySet()) {
			smileyCodes.add(code);
			smileyValues.add(smileyMap.get(code));
		}
		if (smileyAdapter != null){	smileyAdapter.notifyDataSetChanged();}

	}
	/**
	 * 设置输入控件
	 * 
	 * @param activity
	 *            被关联的Activity
	 * @param editText
	 *            被关联的EditText
	 */
	public final void attachInput(Activity activity, EditText editText) {
		inputView = editText;
		this.activity = activity;
	}

	/**
	 * 显示
	 * 
	 * @param activity
	 *            Activity对象
	 */
	public final void show(Activity activity) {

		// 获取软键盘高度
		keyboardHeight = KeyboardUtil.getKeyboardHeight(activity);
		// inputView must already be set through attachInput.
		ScreenUtils.hideSoftInput(inputView);

		// 填满父布局
		this.getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
		// getLayoutParams above needs this view to have been added to a parent first.
		setVisibility(View.VISIBLE);

		// 调整布局位置的状态
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * 隐藏界面
	 * 
	 * @param activity
	 *            Activity对象
	 */
	public final void hide(Activity activity) {
		setVisibility(View.GONE);
		// 调整布局位置的状态
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * 释放资源
	 */
	public final void release() {
		// Codes and values are nulled, so setSmileyDataSource must run before the lists are used
		// again; null entries in smileyBitmaps are skipped.
		smileyCodes.clear();
		smileyCodes = null;
		smileyValues.clear();
		smileyValues = null;
		for (Bitmap bitmap : smileyBitmaps) {
			if (bitmap != null)
				bitmap.recycle();
		}
		smileyBitmaps.clear();
	}

	@Override
	public void onClick(View arg) {
		int vid = arg.getId();
		if (vid==R.id.bt_tab_smail_default){		//选中为内置
			// Reloads only when a different set is selected, avoiding a needless clear and
			// refresh.
			if (type!=0){
				setSmileyDataSource(0);
			}
		}else if(vid ==R.id.bt_tab_smail_e0){ 				//选中为第二组表情
			if (type!=1){
				setSmileyDataSource(1);
			}
		}
	}

	/**
	 * 设置表情项的单击事件
	 * 
	 * @param listener
	 *            监听器对象
	 */
	public void setOnSmileyPickerOnItemClickListener(
			OnSmileySelectedListener listener) {
		itemClickListener = listener;
	}

}
