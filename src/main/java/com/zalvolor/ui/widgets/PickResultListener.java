/*
 * CityPickerDialog passes its tag as what, 1 or 0 as flag, then its result values.
 */
package com.zalvolor.ui.widgets;

/**
 * @Description:自定义选择器选择好之后的监听接口
 */
public interface PickResultListener {
	
	public void onPicked(String what,int flag,Object... result);
	
	
}
