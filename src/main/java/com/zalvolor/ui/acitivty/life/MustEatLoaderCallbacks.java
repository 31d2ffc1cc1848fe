/*
 * Runs the strategy screen's two StrategyDetailLoader requests and applies their Directory results
 * to the activity. Loader 256 fetches the strategy for the current user and strategyId, shows it,
 * and takes its sections as the list items. Loader 10000 sends a like or unlike depending on
 * activity.liked. When the server answers status 1, it flips the flag and moves the like count
 * shown in the third child of countLayout. Either result replaces activity.strategy, and the
 * loader is destroyed after any non-null result.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.StrategyDetailLoader;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.catalog.Directory;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a must-eat strategy (256) and toggles its like state (10000).
 */
final class MustEatLoaderCallbacks implements LoaderManager.LoaderCallbacks<ResultHolder> {

	final LifeCircleMustEatActivity activity;

	MustEatLoaderCallbacks(LifeCircleMustEatActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<ResultHolder> onCreateLoader(int id, Bundle args) {
		Loader<ResultHolder> loader = null;
		switch (id) {
			case 256:
				// The shared map is cleared so keys from earlier requests are not sent with the
				// detail request.
				activity.map.clear();
				activity.map.put("userId", UserSession.getUserId());
				activity.map.put("strategyId", activity.strategyId);
				loader = new StrategyDetailLoader<Directory>(activity, activity.map, id);
				break;
			case 10000:
				// A separate map leaves activity.map untouched; type "0" is sent while liked and
				// "1" otherwise.
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", activity.liked ? "0" : "1");
				params.put("userId", UserSession.getUserId());
				params.put("strategyId", activity.strategyId);
				loader = new StrategyDetailLoader<Directory>(activity, params, id);
				break;
			default:
				break;
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<ResultHolder> loader, ResultHolder resultHolder) {
		Loader<ResultHolder> loader1 = (Loader<ResultHolder>) loader;
		Directory dir = resultHolder != null ? (Directory) resultHolder.data : null;
		activity.dismissLoading();
		// A null result leaves strategy and the loader as they are.
		if (dir == null) {
			activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
		} else {
			// The like response also replaces strategy, so later reads of its fields see the 10000
			// response.
			activity.strategy = (Directory) dir;
			switch (loader1.getId()) {
				case 256:
					if (activity.strategy.statusCode != 1) {
						Toast.makeText(activity, "数据请求失败！", Toast.LENGTH_LONG).show();
					} else {
						activity.showStrategy();
						activity.items = activity.strategy.sections;
						// Passes false to onLoadComplete, so no further page is signalled.
						activity.onLoadComplete(false);
					}
					break;
				case 10000:
					View view = activity.findViewById(R.id.bt_indent_like);
					// The flag flips only on status 1. The button below follows whatever the flag
					// then holds, and the count moves only on status 1.
					if (activity.strategy.statusCode == 1) {
						activity.liked = !activity.liked;
					}
					((Button) view).setBackgroundResource(activity.liked ? R.drawable.ic_button_like_ : R.drawable.ic_button_like);
					if (activity.strategy.statusCode == 1 && activity.liked) {
						TextView text = (TextView) activity.countLayout.getChildAt(2).findViewById(R.id.tv_item_musteat_count);
						// For example, a count of "5" becomes "6" after a successful like; parsing
						// requires the view to hold a plain integer.
						int score = Integer.valueOf(text.getText().toString()).intValue() + 1;
						text.setText(new StringBuilder(String.valueOf(score)).toString());
					} else if (activity.strategy.statusCode == 1) {
						TextView text = (TextView) activity.countLayout.getChildAt(2).findViewById(R.id.tv_item_musteat_count);
						int score = Integer.valueOf(text.getText().toString()).intValue() - 1;
						// After an unlike, a count of "0" would go to -1 and is clamped to 0.
						score = score < 0 ? 0 : score;
						text.setText(new StringBuilder(String.valueOf(score)).toString());
					}
					// info is shown for every non-null like result, successful or not.
					Toast.makeText(activity, activity.strategy.info, 0).show();
					break;
				default:
					break;
			}
			activity.getSupportLoaderManager().destroyLoader(loader1.getId());
		}
	}

	@Override
	public void onLoaderReset(Loader<ResultHolder> loader) {

	}
}
