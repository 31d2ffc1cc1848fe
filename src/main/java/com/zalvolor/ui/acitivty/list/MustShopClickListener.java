/*
 * Opens the strategy detail screen for the tapped shop. It sends the item's id under the key
 * "districtId" and passes -1 as the last argument to IntentHelper. The item is looked up by the
 * stored position at click time.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.view.View;

import com.zalvolor.bean.IntentHelper;
import com.zalvolor.ui.acitivty.life.LifeFashionStrategyDetailActivity;

final class MustShopClickListener implements View.OnClickListener{
	
	final MustShopAdapter adapter;
	private final int position;
	

	MustShopClickListener(MustShopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
	

	@Override
	public final void onClick(View arg0) {
		Bundle bundle = new Bundle();
		bundle.putString("districtId",
				((MustShopItem) adapter.fragment.items.get(position)).id);
		IntentHelper.startActivityWithData(adapter.fragment.getActivity(), bundle,
				LifeFashionStrategyDetailActivity.class, -1);
		
	}


}
