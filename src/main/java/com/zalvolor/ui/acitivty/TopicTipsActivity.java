/*
 * Screen that starts a loader when created. Through showTags, it fills a flow layout with one
 * tappable label per string in a JSON "tags" array, and each label's click listener receives its
 * own tag text.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.Gravity;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.ResourceUtil;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.widgets.FlowLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicTipsActivity<T>extends BaseFragmentActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_tips_activity);
		setClickToFinish(R.id.iv_button_menu_back);
		// restartLoader with id 256 discards any earlier loader under that id, so each creation
		// loads afresh.
		getSupportLoaderManager().restartLoader(256, null, loaderCallbacks);
	}

	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new TopicTipsLoaderCallbacks(this);

	// Adds one clickable label per entry of the "tags" array to the flow layout
	static void showTags(TopicTipsActivity activity, JSONObject object) {
		if (object == null)
			return;
		
		// A missing or empty "tags" array leaves the layout unchanged.
		JSONArray array = object.optJSONArray("tags");
		FlowLayout layout = (FlowLayout) activity.findViewById(R.id.fl_tags);
		if (array != null && array.length() > 0)
			for (int i = 0; i < array.length(); i++)
			{
				TextView view = new TextView(activity.mContext);
				view.setBackgroundResource(R.drawable.ic_social_writetips);
				view.setGravity(Gravity.CENTER);
				view.setTextColor(ResourceUtil.getColorStateList(R.color.blue));
				view.setTextSize(14.0F);
				view.setPadding(5, 0, 5, 0);
				String tag = array.optString(i);
				view.setText(tag);
				// Inserting at index 0 reverses the order: tags a, b, c show as c, b, a.
				layout.addView(view, 0);
				view.setOnClickListener(new TopicTipClickListener(activity, tag));
			}
	}

}
