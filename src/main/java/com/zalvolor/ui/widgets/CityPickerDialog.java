/*
 * Two-wheel picker dialog: the left wheel lists provinces from a string array resource and the
 * right wheel lists the cities of the chosen province. A change on the province wheel reaches
 * onChanged, which swaps the city wheel's adapter. The confirm button reports both wheels' texts
 * through PickResultListener with flag 1. Cancel reports flag 0 with null values. In both cases
 * the listener is called before the dialog closes.
 */
package com.zalvolor.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.wheel.OnWheelChangedListener;
import com.zalvolor.bean.wheel.adapter.WheelArrayAdapter;

public final class CityPickerDialog<T> extends Dialog implements View.OnClickListener,OnWheelChangedListener {

	 private Button cancelButton,ensureButton;
	 private WheelView provinceWheel,cityWheel;
	
	 /**
	  * Handed back as the first argument of onPicked, so one listener serving several pickers can
	  * tell which one answered.
	  */
	 private String tag=null;

	 private PickResultListener pickListener;
	 /**
	  * Sent as the last result value when the choice is confirmed.
	  */
	 int mCurrentPosition=0;
	 private Context mContext;
	 
	public CityPickerDialog(Context context,String tag,PickResultListener listener){
		super(context, R.style.wheeldialog);
		this.mContext=context;
		this.pickListener=listener;
		this.tag=tag;
		setContentView(R.layout.wheeldialog_view);
		provinceWheel=(WheelView)findViewById(R.id.wheel1);
		cityWheel=(WheelView)findViewById(R.id.wheel2);
		provinceWheel.setClickable(false);
		cityWheel.setClickable(false);
		cancelButton = (Button) findViewById(R.id.bt_cancel);
		ensureButton = (Button) findViewById(R.id.bt_ensure);
		// Each wheel shows seven rows at a time.
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		
		// The order of names in allprovince must match the case numbers in onChanged, because a
		// province's index there selects its city array.
		provinceWheel.setViewAdapter(new WheelArrayAdapter<String>(
				mContext, mContext.getResources().getStringArray(R.array.allprovince)));
		provinceWheel.setCurrentItem(0);
		cityWheel.setCurrentItem(0);
		// Only the province wheel is watched; the city wheel's position is read only when confirm
		// is pressed.
		provinceWheel.addChangeListener(this);
		ensureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// setCurrentItem(0) ran before the listener was attached, so this direct call is what
		// fills the city wheel for the first province.
		onChanged(provinceWheel,0);
		
	}
	/**
	 * The second parameter is the province wheel's new item index. Wheels are told apart by view
	 * id, so this relies on wheel1 and wheel2 having distinct ids.
	 */
	@Override
	public void onChanged(WheelView wheel, int province) {
		
		if (wheel.getId() == provinceWheel.getId()) { // 左边省份滚轮的监听
			String cityWheelStrings[]=null;
			// Maps the province index to that province's city array, e.g. index 4 loads
			// hebei_array. An index outside 0–33 matches no case, so null is passed to the new
			// adapter.
			switch (province) {
			case 0:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.beijin_array);
				break;
			case 1:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.tianjin_array);
				break;
			case 2:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.shanghai_array);
				break;
			case 3:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.chongqing_array);
				break;
			case 4:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.hebei_array);
				break;
			case 5:
				cityWheelStrings = mContext.getResources()
						.getStringArray(R.array.henan_array);
				break;
			case 6:
				cityWheelStrings = mContext.getResources()
						.getStringArray(R.array.yunnan_array);
				break;
			case 7:
				cityWheelStrings = mContext.getResources()
						.getStringArray(R.array.liaoning_array);
				break;
			case 8:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.heilongjiang_array);
				break;
			case 9:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.hunan_array);
				break;
			case 10:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.anhui_array);
				break;
			case 11:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.shandong_array);
				break;
			case 12:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.xinjiang_array);
				break;
			case 13:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.jiangsu_array);
				break;
			case 14:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.zhejiang_array);
				break;
			case 15:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.jiangxi_array);
				break;
			case 16:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.hubei_array);
				break;
			case 17:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.guangxi_array);
				break;
			case 18:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.gansu_array);
				break;
			case 19:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.shan1xi_array);
				break;
			case 20:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.neimenggu_array);
				break;
			case 21:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.shan3xi_array);
				break;
			case 22:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.jilin_array);
				break;
			case 23:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.fujian_array);
				break;
			case 24:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.guizhou_array);
				break;
			case 25:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.guangdong_array);
				break;
			case 26:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.qinghai_array);
				break;
			case 27:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.xizang_array);
				break;
			case 28:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.sichuan_array);
				break;
			case 29:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.ningxia_array);
				break;
			case 30:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.hainan_array);
				break;
			case 31:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.taiwan_array);
				break;
			case 32:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.xianggang_array);
				break;
			case 33:
				cityWheelStrings = mContext.getResources().getStringArray(
						R.array.aomen_array);
				break;
			}
			// A new adapter is built on every province change rather than refilled in place.
			cityWheel.setViewAdapter(new WheelArrayAdapter<String>(mContext, cityWheelStrings));
			// Resets to the first city so an index from the previous, possibly longer, list is not
			// carried over.
			cityWheel.setCurrentItem(0);
		}
	}
	@Override
	public void dismiss() {
		
		super.dismiss();
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		if (id== R.id.bt_cancel) {
			if (pickListener!=null) {
				// Cancel sends flag 0 with two null result values.
				pickListener.onPicked(tag,0, null,null);
			}
			// Calls Dialog.dismiss directly; the override in this class only calls super, so the
			// effect is the same.
			CityPickerDialog.super.dismiss();
		} else if (id == R.id.bt_ensure) {
			if (pickListener!=null) {
				(new WheelView[1])[0] = provinceWheel;
				// Confirm sends flag 1 with the trimmed province text, the trimmed city text and
				// mCurrentPosition, in that order.
				pickListener.onPicked(tag,1, provinceWheel.getText().toString().trim(),cityWheel.getText().toString().trim(),mCurrentPosition);
			}
			// Logged even when no listener is set.
			Logger.logInfo("mProvince.getText()-->"+provinceWheel.getText());
			CityPickerDialog.this.dismiss();
			
		}
	}

}
