/*
 * Hosts a goods list: it reads the "data" bundle, sets the title from it, and puts a
 * SpecialMerchantFragment when type is 3, otherwise a GoodsListFragment2, into ly_content with the
 * same bundle.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.list.GoodsListFragment2;
import com.zalvolor.ui.acitivty.list.SpecialMerchantFragment;

public class LifeGoodsListActivity<T> extends BaseFragmentActivity{
	private int type = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standard_activity);
		Bundle data = getIntent().getBundleExtra("data");
		type = data.getInt("type");
		((TextView) findViewById(R.id.tv_title)).setText(data.getString("title"));
		if (data != null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.ly_content, type == 3?new SpecialMerchantFragment(data):new GoodsListFragment2(data), GoodsListFragment2.class.getName())
					.commit();
		}
		setClickToFinish(R.id.iv_button_menu_back);
	}

	
}
