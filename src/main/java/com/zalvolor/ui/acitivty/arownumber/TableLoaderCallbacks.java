/*
 * Loads and applies one merchant's queue data for the table screen. onCreateLoader maps each id to
 * a StoreLoader request keyed by the activity's merchantId. onLoadFinished unwraps the
 * ResultHolder and, per id, fills tableInfo or secondaryTableInfo and updates views. Id 256 shows
 * the tables and schedules TableRefreshRunnable, which restarts id 3 every 20 seconds to rebuild
 * the table rows. Id 4 checks the time window before opening the order screen.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.StoreLoader;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.CategoryBean;
import com.zalvolor.ui.widgets.CenterToast;

import java.util.HashMap;
import java.util.Map;

final class TableLoaderCallbacks implements LoaderCallbacks{

	
    private static final int SEQ_TABLE_INFO = 2;
    private static final int SEQ_REFRESH_TABLE = 3;
    private static final int SEQ_CHECK_TIME = 4;
    private static final int SEQ_MERCHANT_INFO = 256;
    
    final TableARowNumberActivity activity;

    TableLoaderCallbacks(TableARowNumberActivity context){
    	activity = context;
    }
	
    @SuppressWarnings("unchecked")
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loadMerchant = null;
        switch (id) {
            // Ids 3 and 256 send the same request; only onLoadFinished treats them differently.
            case SEQ_REFRESH_TABLE:
            case SEQ_MERCHANT_INFO:
                Map<String, String> nearbyParams = new HashMap<String, String>();
                nearbyParams.put("storeId", activity.merchantId);
                loadMerchant = new StoreLoader(activity, 1,
                        ApiUrls.queueInfoOfStoreUrl, nearbyParams);
                break;
            case SEQ_TABLE_INFO:
                Map<String, String> storeParams = new HashMap<String, String>();
                storeParams.put("storeId", activity.merchantId);
                loadMerchant = new StoreLoader(activity, 2,
                        ApiUrls.queueInfoOfStoreUrl, storeParams);
                break;
            case SEQ_CHECK_TIME:
                Map<String, String> timeParams = new HashMap<String, String>();
                // The time check is the one request that also sends the session userId.
                timeParams.put("userId", UserSession.getUserId());
                timeParams.put("storeId", activity.merchantId);
                loadMerchant = new StoreLoader(activity, 3,
                        ApiUrls.checkIsTimeLimitUrl, timeParams);
                break;
            default:
                break;
        }
        return loadMerchant;
    }

	@Override
	public void onLoadFinished(Loader loader, Object data) {
        ResultHolder resultHolder = (ResultHolder) data;
        Object entity = null;
        // Each branch handles a null entity on its own. The refresh branch ignores it, leaving the
        // current table views unchanged.
        if (resultHolder != null)
            entity = resultHolder.data;
        switch (loader.getId()) {
            case SEQ_TABLE_INFO: // 餐桌状态
                activity.dismissLoading();
                if (entity == null) {
                    activity.showTranslateDialog(activity, "网络错误，请检查网络连接", 1);
                } else {
                    activity.tableInfo = (CategoryBean) entity;
                    // Only parentId 1 leads to binding nearby merchants. Any other value still
                    // replaces tableInfo but changes no view.
                    if (activity.tableInfo.parentId == 1) {
                        activity.bindNearbyMerchants();
                    }

                }
                break;
                
                // 刷新餐桌状态
            case SEQ_REFRESH_TABLE:
                if (entity != null) {
                    activity.tableInfo = (CategoryBean) entity;
                    if (activity.tableInfo.parentId == 1) {
                        // Two or more entries clear mostLayout and add one row per entry. Exactly
                        // one shows the single-table layout with that entry's name. For example, 3
                        // children give 3 rows, and 0 children change nothing.
                        boolean showTwo = (activity.tableInfo.children.size() > 0 && activity.tableInfo.children.size() > 1 ? true
                                : false);
                        boolean showOne = (activity.tableInfo.children.size() == 1 ? true
                                : false);
                        if (showTwo) {
                            activity.mostLayout.removeAllViews();
                            activity.addTableRows(activity.tableInfo.children.size());
                           
                		    activity.allTableLayout.setVisibility(View.VISIBLE);
                		    activity.mostLayout.setVisibility(View.VISIBLE);

                        } else if (showOne) {// 支持一桌

                    		activity.allTableLayout.setVisibility(View.VISIBLE);
                            activity.layoutOne.setVisibility(View.VISIBLE);
                            activity.waitOneText.setText(activity.tableInfo.children.get(0).name.toString());

                        }
                    }

                }
                break;
                
                // 时间段判断，不是用餐时间则不跳转排号
            case SEQ_CHECK_TIME:
                activity.dismissLoading();
                if (entity == null) {
                    activity.showTranslateDialog(activity, "当前网络状态不稳定，请稍后再试",1);
                } else {
                    // The check result goes to secondaryTableInfo, so tableInfo, which supplies
                    // the merchant name and address below, is kept.
                    activity.secondaryTableInfo = (CategoryBean) entity;
                    if (activity.secondaryTableInfo.parentId == 1) {
                        Intent intent = new Intent (activity,OrderInfoActivity.class);
                        intent.putExtra("merchantId", activity.merchantId);
                        intent.putExtra("tableNumber", activity.orderNumber);
                        // An empty content field falls back to the merchantName extra the screen
                        // was started with.
                        intent.putExtra("merchantName", TextUtils.isEmpty(activity.tableInfo.content) ? activity.getIntent().getExtras().getString("merchantName") : activity.tableInfo.content);
                        intent.putExtra("merchantAddress",activity.tableInfo.description);
                         // Request code 1 lets the activity tell the order screen's result apart
                         // in onActivityResult.
                         activity.startActivityForResult(intent, 1);
                    } else {
                        // Outside the allowed time, the server's message in nickname is shown
                        // instead.
                        CenterToast.makeText(activity, activity.secondaryTableInfo.nickname).show();
                        
                    }
                }
                break;     
            case SEQ_MERCHANT_INFO:
                if (entity == null) {
                    activity.remindTitleText.setVisibility(View.VISIBLE);
                    activity.dismissLoading();
                    activity.showTranslateDialog(activity, "网络错误，请检查网络连接", 1);
                } else {
                    activity.tableInfo = (CategoryBean) entity;
                 
                    // parentId 1 leads to the table display. Any other value shows the nickname as
                    // a toast and as the reminder title.
                    if (activity.tableInfo.parentId == 1) {
                        // 条件数是2以上
                        boolean showBoth = activity.tableInfo.children.size() > 0 && activity.tableInfo.children.size() > 1 ? true
                                : false;
                        if (showBoth) {
                            activity.showTableInfo(true);
                        }
                        else if (activity.tableInfo.children.size() == 1) { // 只有一张桌子
                            // With a single table, its sortOrder becomes orderNumber, turned into
                            // a string by concatenation with "".
                            activity.orderNumber = activity.tableInfo.children.get(0).sortOrder + "";
                          activity.showTableInfo(false);
                        }
                    } else {
                        // Any exception from these three calls is printed and swallowed, so the
                        // refresh scheduling below still runs.
                        try {
                            CenterToast.makeText(activity, activity.tableInfo.nickname).show();
                            activity.remindTitleText.setText(activity.tableInfo.nickname);
                            activity.remindTitleText.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }
                    // 定时刷新状态
                    if (activity.refreshTask == null) {
                        // The null check keeps later 256 results from starting a second cycle.
                        // After the first post, the runnable reposts itself.
                        activity.  refreshTask = new TableRefreshRunnable(this);
                        activity.mHandler.postDelayed(activity. refreshTask, 20000);
                    }
                    // On success, loading is dismissed only after the views and refresh are set
                    // up.
                    activity.dismissLoading();
                }
                break;
        }
    }

	@Override
	public void onLoaderReset(Loader arg0) {
		
	}

}
