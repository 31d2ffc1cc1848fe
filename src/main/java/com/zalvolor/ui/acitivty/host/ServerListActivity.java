package com.zalvolor.ui.acitivty.host;

import android.os.Bundle;
import android.widget.ListView;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import lib.inject.view.ViewInjector;
import lib.inject.view.annotation.field.ViewById;

import java.util.ArrayList;

/**
 * Lists four fixed API base urls and lets the user switch the app between them. The current url
 * comes from the "ip_host" preference, with ApiUrls.apiBaseUrl as the fallback. That url goes to
 * the click listener, which restarts the app when a different url is picked. The adapter reads the
 * same preference to mark the active row.
 */
public class ServerListActivity extends BaseFragmentActivity {

	@ViewById(value = R.id.lv_server_list)
	private ListView listView;
	ArrayList<String> servers;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_list_activity);
		ViewInjector.inject(this);
		servers = new ArrayList<String>();
		servers.add("http://203.0.113.61/Api33/");
		servers.add("http://v32.test.example/api33/");
		servers.add("http://v33.service.example/api33/");
		servers.add("http://api.service.example/api33/");
		// A click on the bottom area closes this screen.
		setClickToFinish(R.id.rl_bottom_serverlist);
		String selectedIp = PreferenceUtil.getString(mContext, "ip_host", ApiUrls.apiBaseUrl);
		ServerListAdapter adapter = new ServerListAdapter(this, servers);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ServerItemClickListener(this,selectedIp));
	}

}
