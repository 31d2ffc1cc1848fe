/*
 * Shows a fixed list of five location choices and lets the user switch between them. onCreate
 * builds the list and reads the current choice from the "Location" preference, with the first
 * entry's text as the default. The adapter uses the current choice to color that row red, and the
 * click listener uses it to decide whether a pick restarts the app.
 */
package com.zalvolor.ui.acitivty.host;

import android.os.Bundle;
import android.widget.ListView;

import com.zalvolor.R;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import lib.inject.view.ViewInjector;
import lib.inject.view.annotation.field.ViewById;

import java.util.ArrayList;

public class LocationListActivity extends BaseFragmentActivity {
	@ViewById(value = R.id.lv_server_list)
	private ListView listView;
	ArrayList<String> locations;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_list_activity);
		ViewInjector.inject(this);
		locations = new ArrayList<String>();
		locations.add("真实");
		locations.add("成都");
		locations.add("北京");
		locations.add("广州");
		locations.add("失败");
		// A click on the bottom area closes this screen.
		setClickToFinish(R.id.rl_bottom_serverlist);
		String selectedLoc = PreferenceUtil.getString(mContext, "Location",  "真实");
		LocationListAdapter adapter = new LocationListAdapter(this, locations);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LocationItemClickListener(this,selectedLoc));
	}
}
