/*
 * Shows a menu of sale categories and, on a tap, opens LifeGoodsListActivity filtered by the
 * chosen category. onCreate wires the back button and seven labels to the one onClick handler.
 * That handler takes the "data" bundle the activity was launched with, adds a list type, a title
 * and a discountLevel, and passes it on through IntentHelper. The launching intent must carry a
 * "data" bundle extra, or every tap fails on a null bundle.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

public class LifeBrandSaleActivity extends BaseFragmentActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_sale_activity);
		setClickToFinish(R.id.iv_button_menu_back);

		findViewById(R.id.tx_buygive).setOnClickListener(this);
		findViewById(R.id.tx_7to9).setOnClickListener(this);
		findViewById(R.id.tx_1to3).setOnClickListener(this);
		findViewById(R.id.tx_4to6).setOnClickListener(this);
		findViewById(R.id.tx_alldiscount).setOnClickListener(this);
		findViewById(R.id.tx_fullgive).setOnClickListener(this);
		findViewById(R.id.tx_fullreduce).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The three numeric ranges use type 2 with a level as a string: tx_1to3 gives "1", tx_4to6
		// gives "2" and tx_7to9 gives "3". The four promotion labels use type 3 with a fixed
		// string code. In every case the title is the tapped label's own text, so the list screen
		// shows the same wording as the button.
		switch (v.getId()) {
		case R.id.tx_1to3:
			Bundle data = getIntent().getBundleExtra("data");
			data.putInt("type", 2);
			data.putString("title", ((TextView) v).getText().toString());
			data.putString("discountLevel", String.valueOf(1));
			IntentHelper.startActivityWithData(this, data, LifeGoodsListActivity.class, -1);
			break;
		case R.id.tx_4to6:
			Bundle data2 = getIntent().getBundleExtra("data");
			data2.putInt("type", 2);
			data2.putString("title", ((TextView) v).getText().toString());
			data2.putString("discountLevel", String.valueOf(2));
			IntentHelper.startActivityWithData(this, data2, LifeGoodsListActivity.class, -1);
			break;
		case R.id.tx_7to9:
			Bundle data3 = getIntent().getBundleExtra("data");
			data3.putInt("type", 2);
			data3.putString("title", ((TextView) v).getText().toString());
			data3.putString("discountLevel", String.valueOf(3));
			IntentHelper.startActivityWithData(this, data3, LifeGoodsListActivity.class, -1);
			break;

		// From here on type is 3 and discountLevel holds a named code rather than a number, so
		// type and discountLevel together are what tell the seven choices apart.
		case R.id.tx_buygive:
			Bundle data4 = getIntent().getBundleExtra("data");
			data4.putInt("type", 3);
			data4.putString("title", ((TextView) v).getText().toString());
			data4.putString("discountLevel", "maiJiuSong");
			IntentHelper.startActivityWithData(this, data4, LifeGoodsListActivity.class, -1);
			break;
		case R.id.tx_fullgive:
			Bundle data5 = getIntent().getBundleExtra("data");
			data5.putInt("type", 3);
			data5.putString("title", ((TextView) v).getText().toString());
			data5.putString("discountLevel", "manJiuSong");
			IntentHelper.startActivityWithData(this, data5, LifeGoodsListActivity.class, -1);
			break;
		case R.id.tx_alldiscount:
			Bundle data6 = getIntent().getBundleExtra("data");
			data6.putInt("type", 3);
			data6.putString("title", ((TextView) v).getText().toString());
			data6.putString("discountLevel", "quanChangZheKou");
			IntentHelper.startActivityWithData(this, data6, LifeGoodsListActivity.class, -1);
			break;
		case R.id.tx_fullreduce:
			Bundle data7 = getIntent().getBundleExtra("data");
			data7.putInt("type", 3);
			data7.putString("title", ((TextView) v).getText().toString());
			data7.putString("discountLevel", "manJiuJian");
			IntentHelper.startActivityWithData(this, data7, LifeGoodsListActivity.class, -1);
			break;
		}
	}
}
