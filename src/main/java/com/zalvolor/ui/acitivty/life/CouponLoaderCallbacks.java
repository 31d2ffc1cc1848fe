/*
 * Serves the coupon screen's two loaders. Loader 1 builds a CouponTask that fetches the coupon.
 * Loader 2 builds a DataTask that sends the claim request to ApiUrls.couponUrl. Both first rebuild
 * the activity's couponMap from couponId, busId and the session user id. onLoadFinished tells the
 * two results apart by loader type and then updates the activity's progress state, binds the
 * coupon or shows messages.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.CouponTask;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ProductDetailBean;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

final class CouponLoaderCallbacks implements
		android.support.v4.app.LoaderManager.LoaderCallbacks {
	final LifeCouponsReceiveActivity activity;

	CouponLoaderCallbacks(LifeCouponsReceiveActivity lifeCouponsReceiveActivity) {
		activity = lifeCouponsReceiveActivity;
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle bundle) {
		Loader loader;
		switch (id) {

		default:
			loader = null;
			break;

		// Loader 1 loads the coupon details. The request map is stored on the activity, and loader
		// 2 overwrites it the same way.
		case 1:
			activity.couponMap = new HashMap<>();
			activity.couponMap.put("coupon_id", activity.couponId);
			activity.couponMap.put("userId",
					"".equals(UserSession.getUserId()) ? "" : UserSession.getUserId());
			activity.couponMap.put("store_id", activity.busId);
			loader = new CouponTask<>(activity, activity.couponMap);
			break;

		case 2:
			activity.couponMap = new HashMap<>();
			activity.couponMap.put("userId", UserSession.getUserId());
			activity.couponMap.put("coupon_id", activity.couponId);
			activity.couponMap.put("store_id", activity.busId);
			String url = ApiUrls.couponUrl;
			loader = new DataTask<>(activity, url, activity.couponMap);
			break;
		}

		return loader;
	}

	@Override
	public final void onLoadFinished(Loader loader, Object obj) {
		Loader loader1 = loader;
		ResultHolder resultHolder = (ResultHolder) obj;

		Object obj1 = null;
		if (resultHolder != null) {
			obj1 = resultHolder.data;
		}
		Bundle args = null;
		if (resultHolder != null) {
			args = resultHolder.args;
		}
		// Any loader that is not a CouponTask is taken as the claim result from loader 2. A null
		// payload shows the unstable-network dialog and returns before the loader is destroyed.
		if (!(loader1 instanceof CouponTask) ) {
			if ( obj1 == null ) {
				activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
				return;
			} else {
				ResponseBean responseBean = (ResponseBean) obj1;
				// Status 1 means the server answered. Success is then read from the boolean
				// "result" inside the "result" object, and a failure shows that object's "info"
				// text.
				if (responseBean.statusCode == 1) {
					JSONObject joData = responseBean.data;
					if (joData != null) {
						JSONObject result = joData.optJSONObject("result");
						boolean isSuccess = result.optBoolean("result");
						if (isSuccess) {
							activity.showToast("领取成功,请到个人中心查看！");
							(new DelayedFinishThread(this)).start();
						} else {
							String info = result.optString("info");
							activity.showToast(info);
						}
					}
				} else {
					String msg = responseBean.message;
					// An empty or null server message falls back to a generic text. The duration
					// value 0 equals Toast.LENGTH_SHORT.
					if (TextUtils.isEmpty(msg))
						msg = "网络连接失败，请稍后再试！";
					Toast.makeText(activity.mContext, msg, 0).show();
				}
			}
		} else {
			if (obj1 == null) {
				activity.setProgressState(-1);
				return;
			} else {
				activity.coupon = (ProductDetailBean) obj1;
				// Only a coupon whose position field is 1 is bound. Any other value, like a null
				// payload, sets progress state -1 and returns early.
				if (activity.coupon.position != 1) {
					activity.setProgressState(-1);
					return;
				} else {
					activity.setProgressState(1);
					activity.bindCoupon();
				}
			}
		}
		// Reached only when nothing returned early above. Destroying the loader drops its cached
		// result, so that result is not delivered again.
		activity.getSupportLoaderManager()
				.destroyLoader(loader1.getId());
	}

	@Override
	public final void onLoaderReset(Loader loader) {
	}
}
