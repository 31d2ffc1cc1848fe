/*
 * Opens the detail screen of the second related business in tableInfo, passing that entry's total
 * field as the busid string.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.content.Intent;
import android.view.View;

import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;

final class TableSecondBusinessClickListener implements android.view.View.OnClickListener {

	final TableARowNumberActivity activity;
	
	TableSecondBusinessClickListener(TableARowNumberActivity arowNumberActivity){
		activity = arowNumberActivity;
	}
	@Override
	public void onClick(View arg0) {
        Intent intent1 = new Intent(activity.mContext,LifeFoodBusinessDetailActivity.class);
        intent1.putExtra("busid", 
        		String.valueOf(activity.tableInfo.related.get(1).total));
        activity.startActivity(intent1);
		
	}

}
