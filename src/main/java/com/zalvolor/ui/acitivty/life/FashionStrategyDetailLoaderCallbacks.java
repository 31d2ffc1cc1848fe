/*
 * Loads a fashion strategy's detail and toggles its like state, writing the results into the
 * strategy detail activity. onCreateLoader builds a DataTask for id 256 or id 1. Both read the
 * strategy id from the launch intent's data bundle under districtId. onLoadFinished binds the
 * detail or the failure view for 256. For 1 it flips isLiked, adjusts likeCount and refreshes both
 * like labels and the button. Loaders that reach the end without an early return are destroyed.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class FashionStrategyDetailLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final LifeFashionStrategyDetailActivity strategyDetailActivity;

    FashionStrategyDetailLoaderCallbacks(LifeFashionStrategyDetailActivity lifeFashionStrategyDetailActivity) {
        this.strategyDetailActivity = lifeFashionStrategyDetailActivity;
    }

    public Loader onCreateLoader(int paramInt, Bundle paramBundle) {
        // Any other id returns null.
        DataTask dataTask = null;
        switch (paramInt) {
            // load strategy detail
            case 256:
                Map<String, String> map = new HashMap();
                map.put("userId", UserSession.getUserId());
                // The launch intent must carry a data bundle. Its districtId string is what gets
                // sent as strategyId.
                map.put("strategyId", strategyDetailActivity.getIntent().getBundleExtra("data").getString("districtId"));
                dataTask = new DataTask(strategyDetailActivity.mContext, ApiUrls
                        .fashionStrategyDetailUrl, map);
                break;
            // like / unlike
            case 1:
                Map<String, String> map2 = new HashMap();
                // type is the requested new state: already liked sends 0, and not liked sends 1.
                map2.put("type", strategyDetailActivity.isLiked ? "0" : "1");
                map2.put("userId", UserSession.getUserId());
                map2.put("strategyId", strategyDetailActivity.getIntent().getBundleExtra("data").getString("districtId"));
                dataTask = new DataTask(strategyDetailActivity.mContext, ApiUrls
                        .likeStrategyUrl, map2);
                break;
        }
        return dataTask;
    }

    public void onLoadFinished(Loader paramLoader, Object paramObject) {
        Loader localLoader = (Loader) paramLoader;
        ResultHolder localResultHolder = (ResultHolder) paramObject;
        // A null holder leaves localObject null and takes the failure paths below.
        Object localObject = null;
        if (localResultHolder != null)
            localObject = localResultHolder.data;
        Bundle localBundle = null;
        if (localResultHolder != null) {
            localBundle = localResultHolder.args;
        }
        switch (localLoader.getId()) {
            case 256:
                // Missing data and a status other than 1 both show the failure view through the
                // activity's static helper. They return early, so the destroyLoader call at the
                // end is skipped.
                if (localObject == null) {
                    LifeFashionStrategyDetailActivity.showLoadFailure(this.strategyDetailActivity);
                    return;
                }
                ResponseBean responseBean = (ResponseBean) localObject;
                if (responseBean.statusCode != 1) {
                    LifeFashionStrategyDetailActivity.showLoadFailure(this.strategyDetailActivity);
                    return;
                }
                // Only the data JSON from the response is passed on for binding.
                LifeFashionStrategyDetailActivity.bindStrategyDetail(this.strategyDetailActivity, responseBean.data);
                break;
            case 1:
                if (localObject == null) {
                    // Duration 0 is Toast.LENGTH_SHORT. This path also returns before
                    // destroyLoader.
                    Toast.makeText(this.strategyDetailActivity.mContext, "网络加载失败", 0)
                            .show();
                    return;
                }
                ResponseBean responseBean1 = (ResponseBean) localObject;
                // liked flips only on status 1. The count step below runs after this check,
                // using liked as it stands after this check, and only on status 1.
                if (responseBean1.statusCode == 1) {
                    this.strategyDetailActivity.isLiked = !this.strategyDetailActivity.isLiked;
                }
                // For example, with isLiked false, likeCount 5 and status 1, isLiked becomes true
                // and the count becomes 6. Starting liked at count 0, the toggle unlikes, the
                // count drops to -1, and it is clamped back to 0.
                if (responseBean1.statusCode == 1 && this.strategyDetailActivity.isLiked) {
                    this.strategyDetailActivity.likeCount += 1;
                } else if (responseBean1.statusCode == 1) {
                    this.strategyDetailActivity.likeCount -= 1;
                    if (this.strategyDetailActivity.likeCount < 0)
                        this.strategyDetailActivity.likeCount = 0;
                }
                ((TextView) this.strategyDetailActivity.findViewById(R.id.tv_fashion_like))
                        .setText(String.format("%d 喜欢", strategyDetailActivity.likeCount));
                ((TextView) strategyDetailActivity.findViewById(R.id.tv_fashion_like1))
                        .setText(String.format("%d 喜欢", strategyDetailActivity.likeCount));
                ((Button) strategyDetailActivity.findViewById(R.id.bt_strategy_like))
                        .setBackgroundResource(strategyDetailActivity.isLiked ? R.drawable.ic_button_likeed : R.drawable.ic_button_like);
                // The labels and button are rewritten even when status is not 1, showing the
                // unchanged count. The server message is toasted for every response that reaches
                // this branch, success or not.
                Toast.makeText(strategyDetailActivity.mContext, responseBean1.message, 0)
                        .show();
                break;
        }
        // Removing the finished loader means a later request with the same id builds a fresh
        // DataTask carrying the current isLiked.
        strategyDetailActivity.getSupportLoaderManager().destroyLoader(localLoader.getId());
    }

    public void onLoaderReset(Loader loader) {
    }
}
