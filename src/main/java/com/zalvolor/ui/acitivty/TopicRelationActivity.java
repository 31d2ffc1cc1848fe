/*
 * Shows a title field and a list of matching subjects. Typing goes to a search watcher and the
 * send button to a confirm listener, and both receive this activity. onParsed turns the
 * "matchedSubjectList" array of a JSON reply into TopicTag entries appended to the response's
 * items. Tapping a row copies that tag into the field, sets fromListSelection and fires the send
 * button, so list picks and typed titles reach the same confirm path.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.ParseListener;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicRelationActivity<T>extends BaseFragmentActivity implements OnItemClickListener, ParseListener{

	ListView listView;
	LinkedList items;
	BaseAdapter adapter;
	TopicTag selectedTopic = null;
	EditText titleEdit = null;
	boolean fromListSelection = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_relation_activity);
		
		listView = (ListView)findViewById(R.id.mListView);
		titleEdit = (EditText)findViewById(R.id.ed_share_title);
		
		setClickToFinish(R.id.iv_button_menu_back);
		findViewById(R.id.bt_send).setOnClickListener(new TopicRelationConfirmListener(this));
		
		items = new LinkedList<TopicTag>();
		listView.setOnItemClickListener(this);
		titleEdit.addTextChangedListener(new TopicRelationSearchWatcher(this));

	}

	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new TopicRelationLoaderCallbacks(this);

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// The row position indexes items directly, so items must match the adapter's rows in the
		// same order.
		selectedTopic = (TopicTag) items.get(position); 
		titleEdit.setText(selectedTopic.text);
		fromListSelection = true;
		// performClick runs the send listener at once, after selectedTopic and fromListSelection
		// are already set.
		findViewById(R.id.bt_send).performClick();
	}

	@Override
	public final void onParsed(Object mg, final ResponseBean response) {
		JSONObject t = (JSONObject) mg;
		// Nothing is added when either the parsed object or the response is null.
		if (t == null || response == null)
			return;
		
		JSONArray array = t.optJSONArray("matchedSubjectList");
		if (array != null && array.length() > 0)
			for(int i = 0; i < array.length(); i ++)
			{
				JSONObject subject = array.optJSONObject(i);
				String title = subject.optString("title");
				TopicTag obj = new TopicTag(this,title);
				obj.id = array.optJSONObject(i).optString("subject_id");
				response.items.add(obj);
			}
	}

}
