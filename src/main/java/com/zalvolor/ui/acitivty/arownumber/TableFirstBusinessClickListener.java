/*
 * Opens the detail screen of the first related business in tableInfo, passing that entry's total
 * field as the busid string.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.content.Intent;
import android.view.View;

import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;

final class TableFirstBusinessClickListener implements android.view.View.OnClickListener {
	 
	 
    final TableARowNumberActivity activity;
	TableFirstBusinessClickListener(TableARowNumberActivity arowNumberActivity){
		activity = arowNumberActivity;
	}
	@Override
	public void onClick(View arg0) {
        Intent intent = new Intent(activity.mContext,LifeFoodBusinessDetailActivity.class);
        intent.putExtra("busid", 
        		String.valueOf(activity.tableInfo.related.get(0).total));
        activity.startActivity(intent);
    
	}

}
