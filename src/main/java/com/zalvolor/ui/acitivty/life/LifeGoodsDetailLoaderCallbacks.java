/*
 * Runs the two network loads of the goods detail screen: loader id 1 fetches the product detail
 * and id 2 sends a collect request for it. onLoadFinished tells the results apart by loader class.
 * A detail result replaces the activity's goodsDetail and sets the progress state. A collect
 * result updates the collect button text and the stored count. Id 2 reads goodsDetail, so it must
 * only be started after a detail load has stored one.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.fetch.GoodsDetailTask;
import com.zalvolor.entities.ProductBean;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class LifeGoodsDetailLoaderCallbacks implements LoaderCallbacks {
	final LifeGoodsDetailActivity activity;

	LifeGoodsDetailLoaderCallbacks(LifeGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		switch (id) {

		case 1:
			Map<String, String> detailMap = new HashMap<String, String>();
			detailMap.put("goodsId", activity.goodsId);
			detailMap.put("userId", UserSession.getUserId());
			return new GoodsDetailTask(activity, detailMap);

		case 2:
			Map<String, String> collectMap = new HashMap<String, String>();
			collectMap.put("userid", UserSession.getUserId());
			collectMap.put("proid", activity.goodsId);
			// The request type follows the stored count: 0 sends "1", any other count sends "2";
			// onLoadFinished then resets the count to 0 or 1, so the next request sends the other
			// type.
			collectMap.put("type",
					(activity.goodsDetail.getCount() == 0) ? "1" : "2");
			return new DataTask(activity, ApiUrls.liveProductCollectUrl,
					collectMap);
		}
		return null;
	}

	@Override
	public final void onLoadFinished(Loader loader, Object o) {
		Loader resultLoader = loader;
		ResultHolder resultholder = (ResultHolder) o;
		Object obj = resultholder != null ? resultholder.data : null;
		Bundle bundle = resultholder != null ? resultholder.args : null;
		// Any loader that is not a GoodsDetailTask is handled as a collect result, so a new id
		// added to onCreateLoader would also reach the else branch.
		if (resultLoader instanceof GoodsDetailTask) {
			if (obj == null) {
				activity.setProgressState(-1);
			} else {
				ProductBean olderBean = activity.goodsDetail;
				activity.goodsDetail = (ProductBean) obj;
				// position acts as a success flag here: only 1 shows the detail, any other value
				// sets progress state -1, with goodsDetail already replaced by the new bean.
				if (activity.goodsDetail.position == 1) {
					activity.setProgressState(1);
					activity.showGoodsDetail();
				} else {
					activity.setProgressState(-1);
				}
			}
		} else {
			if (obj == null) {
				activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
			} else {
				ResponseBean responseBean = (ResponseBean) obj;
				// Responses whose type is not 2 are dropped without a toast or any change to the
				// button.
				if (responseBean.type == 2) {

					String s = null;
					if (responseBean.statusCode == 1) {
						// On success the server message decides the new state: a message
						// containing 取消 sets the button to uncollected and count 0, any other
						// message sets collected and count 1.
						if (responseBean.message.contains("取消")) {
							activity.collectButton.setText("收藏");
							activity.goodsDetail.setCount(0);
						} else {
							activity.collectButton.setText("已收藏");
							activity.goodsDetail.setCount(1);
						}
						s = responseBean.message;
					} else {
						// A failure with an empty message falls back to a fixed failure text.
						s = TextUtils.isEmpty(responseBean.message) ? "收藏失败"
								: responseBean.message;
					}

					Toast.makeText(activity.mContext, s, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

	}

	@Override
	public final void onLoaderReset(Loader loader) {

	}
}
