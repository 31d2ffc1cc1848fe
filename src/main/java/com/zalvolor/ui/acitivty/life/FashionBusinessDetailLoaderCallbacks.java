/*
 * Drives the fashion shop detail screen's four network requests and writes each result back into
 * the activity. onCreateLoader maps loader id 1 to the shop detail, 2 to the subscribe toggle, 3
 * to new goods and 4 to hot goods. onLoadFinished routes each result by loader class or id and
 * updates the activity's shop, visitCount, goods grids and subscribe views. Loader 2 reads
 * shop.getVisits(), so the shop from loader 1 must already be set. Loader 3's branch calls
 * loadDynamic on the activity when it finishes.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.fetch.GoodsListTask;
import com.zalvolor.bean.fetch.ShopDetailTask;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.Shop;
import com.zalvolor.ui.adapter.GoodsGridAdapter;

import java.util.HashMap;

final class FashionBusinessDetailLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final LifeFashionBusinessDetailActivity businessDetailActivity;

    FashionBusinessDetailLoaderCallbacks(LifeFashionBusinessDetailActivity lifeFashionBusinessDetailActivity) {
        this.businessDetailActivity = lifeFashionBusinessDetailActivity;
    }

    /**
     * Any id outside 1 to 4 leaves localObject null, so null is returned.
     */
    public final Loader onCreateLoader(int paramInt, Bundle paramBundle) {
        Object localObject = null;
        switch (paramInt) {
            case 1:
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("busid", businessDetailActivity.busId);
                map.put("userid", UserSession.getUserId());
                // ShopDetailTask gets the activity plus the busid and userid params.
                // onLoadFinished recognises it by class, not by id.
                localObject = new ShopDetailTask(businessDetailActivity, map);
                break;
            case 2:
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("userid", UserSession.getUserId());
                hashMap.put("busid", businessDetailActivity.busId);
                // type asks for the opposite of the current state: visits 0 sends 1, and any other
                // visits value sends 2. onLoadFinished reads visits again to pick which way the
                // count moves.
                if (businessDetailActivity.shop.getVisits() == 0)
                    hashMap.put("type", "1");
                else
                    hashMap.put("type", "2");
                localObject = new DataTask(businessDetailActivity, ApiUrls.liveBookingUrl, hashMap);
                break;
            case 3:
                HashMap<String, String> hashMap2 = new HashMap<String, String>();
                hashMap2.put("busid", businessDetailActivity.busId);
                hashMap2.put("type", "2");
                // The two goods requests differ only in type (2 here, 1 for hot goods) and in the
                // activity list handed to GoodsListTask. The id 3 and id 4 branches read those
                // activity lists rather than the returned data.
                localObject = new GoodsListTask(businessDetailActivity, businessDetailActivity.newGoods, hashMap2);
                break;
            case 4:
                HashMap<String, String> hashMap3 = new HashMap<String, String>();
                hashMap3.put("busid", businessDetailActivity.busId);
                hashMap3.put("type", "1");
                localObject = new GoodsListTask(businessDetailActivity, businessDetailActivity.hotGoods, hashMap3);
                break;
        }
        return (Loader) localObject;
    }

    public final void onLoadFinished(Loader paramLoader, Object paramObject) {
        Loader localLoader = (Loader) paramLoader;
        // A null holder leaves localObject null. The shop and subscribe branches treat that as
        // failure, and the goods branches never read it.
        ResultHolder localResultHolder = (ResultHolder) paramObject;
        Object localObject = null;
        if (localResultHolder != null)
            localObject = localResultHolder.data;
        Bundle localBundle = null;
        if (localResultHolder != null) {
            localBundle = localResultHolder.args;
        }
        // The shop detail is matched by loader class and the rest by id. Every id other than 3 and
        // 4 falls through to the subscribe branch.
        if ((localLoader instanceof ShopDetailTask)) {
            if (localObject == null) {
                businessDetailActivity.setProgressState(-1);
            } else {
                // The shop field is replaced before the status check, so even a response with a
                // failing status becomes the activity's shop.
                businessDetailActivity.shop = ((Shop) localObject);
                if (businessDetailActivity.shop.statusCode == 1) {
                    businessDetailActivity.setProgressState(1);
                    businessDetailActivity.bindShop();
                } else {
                    businessDetailActivity.setProgressState(-1);
                }
            }
        } else if (localLoader.getId() == 3) {
            // The loading indicator is dismissed only here, when the new goods arrive. The hot
            // goods branch does not dismiss it.
            businessDetailActivity.dismissLoading();
            if ((businessDetailActivity.newGoods != null) && (businessDetailActivity.newGoods.size() > 0)) {
                // Cell width i is a third of what remains after subtracting dip2px(30) from screen
                // size index 0, and the cell height j is 1.25 times i, truncated. For a width of
                // 1080 with dip2px returning 90, i is 330 and j is (int) 412.5 = 412.
                int i = (ScreenUtils.getScreenSize(businessDetailActivity)[0] - ScreenUtils.dip2px(businessDetailActivity, 30.0F)) / 3;
                int j = (int) (i * 1.25D);
                DisplayMetrics localDisplayMetrics = new DisplayMetrics();
                businessDetailActivity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) businessDetailActivity.newGoodsList.getLayoutParams();
                // The grid height is j plus a margin picked by screen size index 1: above 1480
                // adds 100, above 960 adds 80, otherwise 60. With 1920 and j = 412 the grid gets
                // 512.
                if (ScreenUtils.getScreenSize(businessDetailActivity.mContext)[1] > 1480) {
                    layoutParams.height = (j + 100);
                } else if (ScreenUtils.getScreenSize(businessDetailActivity.mContext)[1] > 960) {
                    layoutParams.height = (j + 80);
                } else {
                    layoutParams.height = (j + 60);
                }
                // The adapter receives both cell sizes, and the activity itself handles item
                // clicks.
                GoodsGridAdapter gridView = new GoodsGridAdapter(businessDetailActivity, businessDetailActivity.newGoods, j, i);
                businessDetailActivity.newGoodsList.setAdapter(gridView);
                businessDetailActivity.newGoodsList.setOnItemClickListener(businessDetailActivity);
            } else {
                // A null or empty new goods list hides the whole new goods section.
                businessDetailActivity.findViewById(R.id.ly_newgoods).setVisibility(View.GONE);
            }
            // The hot goods load after the new goods.
            businessDetailActivity.loadDynamic();
        } else if (localLoader.getId() == 4) {
            // Same sizing rules as the new goods grid, applied to hotGoodsList.
            if ((businessDetailActivity.hotGoods != null) && (businessDetailActivity.hotGoods.size() > 0)) {
                int i = (ScreenUtils.getScreenSize(businessDetailActivity)[0] - ScreenUtils.dip2px(businessDetailActivity, 30.0F)) / 3;
                int j = (int) (i * 1.25D);
                DisplayMetrics localDisplayMetrics = new DisplayMetrics();
                businessDetailActivity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) businessDetailActivity.hotGoodsList.getLayoutParams();
                if (ScreenUtils.getScreenSize(businessDetailActivity.mContext)[1] > 1480) {
                    layoutParams.height = (j + 100);
                } else if (ScreenUtils.getScreenSize(businessDetailActivity.mContext)[1] > 960) {
                    layoutParams.height = (j + 80);
                } else {
                    layoutParams.height = (j + 60);
                }
                GoodsGridAdapter gridView = new GoodsGridAdapter(businessDetailActivity, businessDetailActivity.hotGoods, j, i);
                businessDetailActivity.hotGoodsList.setAdapter(gridView);
                businessDetailActivity.hotGoodsList.setOnItemClickListener(businessDetailActivity);
            } else {
                // Without hot goods, both the title and the section are hidden.
                businessDetailActivity.hotGoodsTitle.setVisibility(View.GONE);
                businessDetailActivity.findViewById(R.id.ly_hotgoods).setVisibility(View.GONE);
            }
        } else {
            if (localObject == null) {
                // Subscribe branch: missing data shows the unstable-network dialog.
                businessDetailActivity.showTranslateDialog(businessDetailActivity.mContext, "当前网络不稳定，请稍后再试", 1);
            } else {
                ResponseBean responseBean = (ResponseBean) localObject;
                // Only responses with type 2 are handled. Any other type changes nothing.
                if (responseBean.type == 2) {
                    // A status other than 1 leaves count and visits as they are and toasts the
                    // server message, or a fixed subscribe-failed text when the message is empty.
                    if (responseBean.statusCode == 1) {
                        // Visits 0 meant not subscribed, so success raises the count and sets
                        // visits to 1. The other path lowers the count and resets the label and
                        // visits.
                        if (businessDetailActivity.shop.getVisits() == 0) {
                            // For example, a visitCount of 12 becomes 13, and the count label
                            // shows 13 before the subscriber suffix.
                            businessDetailActivity.visitCount += 1;
                            businessDetailActivity.orderCountView.setText(businessDetailActivity.visitCount + "人订阅");
                            businessDetailActivity.orderButton.setText("已订阅");
                            businessDetailActivity.shop.setVisits(1);
                        } else {
                            businessDetailActivity.visitCount -= 1;
                            businessDetailActivity.orderCountView.setText(businessDetailActivity.visitCount + "人订阅");
                            businessDetailActivity.orderButton.setText("订阅");
                            businessDetailActivity.shop.setVisits(0);
                        }
                    } else
                        Toast.makeText(businessDetailActivity.mContext, TextUtils.isEmpty(responseBean.message) ? "订阅失败" : responseBean.message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public final void onLoaderReset(Loader paramLoader) {
    }
}
