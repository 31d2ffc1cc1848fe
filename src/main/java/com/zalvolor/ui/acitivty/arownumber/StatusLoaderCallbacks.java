/*
 * Fetches one queue entry's details for the status screen and shows them. onCreateLoader builds a
 * QueueTask for id 1 with the session's userId and the activity's queueId. onLoadFinished stores
 * the NodeBean reply in queueStatus. It then either reveals the status layout or falls back to the
 * reminder text with an error dialog. StatusRefreshRunnable restarts loader 1 on a 20-second
 * cycle, so these callbacks run again and again.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.QueueTask;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.NodeBean;

import java.util.HashMap;
import java.util.Map;

final class StatusLoaderCallbacks implements LoaderCallbacks{

	private final static int SEQ_QUEUE_INFO = 1;

    final StatusARowNumberActivity activity;

    StatusLoaderCallbacks(StatusARowNumberActivity context){
        activity = context;
    }
	
    @SuppressWarnings("unchecked")
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loadStoreReview = null;
        // Only id 1 builds a loader; every other id returns null.
        switch (id) {
            case SEQ_QUEUE_INFO:
                Map<String, String> workdaysParams = new HashMap<String, String>();
                workdaysParams.put("userId", UserSession.getUserId());
                // queueId is sent in decimal form through String.valueOf.
                workdaysParams.put("queueId", String.valueOf(activity.queueId));
                loadStoreReview = new QueueTask(activity, 1111,
                        ApiUrls.queueOrderDetailUrl, workdaysParams, false);
                break;
            default:
                break;
        }
        return loadStoreReview;
    }

	@Override
	public void onLoadFinished(Loader loader, Object data) {
        // A null holder or null data both count as a network failure.
        ResultHolder resultHolder = (ResultHolder) data;
        Object entity = null;
        if (resultHolder != null)
            entity = resultHolder.data;
        // Every outcome for id 1 hides progressView2, so the spinner is gone once a reply, good or
        // bad, arrives.
        switch (loader.getId()) {
            case SEQ_QUEUE_INFO:
                if (entity == null) {
                	activity.progressView2.setVisibility(View.GONE);
                	activity.remindText.setVisibility(View.VISIBLE);
                    activity.showTranslateDialog(activity, "网络错误，请检查网络连接", 1);
                } else {
                    activity.queueStatus = (NodeBean) entity;
                    // Only position 1 is treated as a usable reply. refreshStatusView runs before
                    // statusLayout becomes visible, so the layout appears already filled.
                    if (activity.queueStatus.position == 1) {
                        activity.refreshStatusView();
                        activity.statusLayout.setVisibility(View.VISIBLE);
                        activity.progressView2.setVisibility(View.GONE);
                    } else {
                    	activity.progressView2.setVisibility(View.GONE);
                    	activity.remindText.setVisibility(View.VISIBLE);
                        activity.showTranslateDialog(activity, "数据请求失败，请重试！", 1);
                    }
                }
                break;
        }
	}

	@Override
	public void onLoaderReset(Loader arg0) {
		
	}

}
