/*
 * Shows the merchants of one brand in one district: the title comes from the "title" extra, and a
 * MerchantListFragment built from the "brandid" and "disid" extras fills rl_content.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.list.MerchantListFragment;

/**
 * 商家品牌商家列表界面.
 */
public class LifeBrandGridListActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lifebrandgrid_list_activity);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(
				"title"));
		// When the activity is recreated, the fragment manager restores the tagged fragment, so a
		// new one is added only if none is found.
		if (getSupportFragmentManager().findFragmentByTag(MerchantListFragment.class.getName()) == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.rl_content,
							new MerchantListFragment(getIntent().getStringExtra(
									"brandid"),
									getIntent().getStringExtra("disid")),
							MerchantListFragment.class.getName()).commit();
		}
		setClickToFinish(R.id.iv_button_menu_back);
	}

}
