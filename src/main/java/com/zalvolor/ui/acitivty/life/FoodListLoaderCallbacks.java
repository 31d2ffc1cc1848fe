/*
 * Loader callbacks for the food list screen. Id 1 loads the district's filter choices, its
 * categories and tags, then chains to id 2. Id 2 loads one page of businesses with the current
 * location, page number, page size and any chosen category, tag and sort. Both use
 * DeliciousListTask, whose "fresh" flag decides whether a page replaces businessList or is
 * appended to it.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DeliciousListTask;
import com.zalvolor.entities.catalog.Filter;

import java.util.HashMap;
import java.util.Map;

final class FoodListLoaderCallbacks implements LoaderCallbacks<ResultHolder> {
    final LifeFindFoodListActivity activity;

    FoodListLoaderCallbacks(LifeFindFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Loader<ResultHolder> onCreateLoader(int id, Bundle args) {
        Loader<ResultHolder> loader = null;
        // Any other id gets an empty params map but still builds a DeliciousListTask.
        Map<String, String> params = new HashMap<String, String>();

        // create loader
        switch (id) {
            case 1:// all type
                params.put("districtId", activity.circleId);
                break;
            case 2:// business list
                params.put("districtId", activity.circleId);
                params.put("streetId", activity.streetId);
                params.put("latitude", GoGoApp.getInstance().getSettings().getLatitude() + "");
                params.put("longitude", GoGoApp.getInstance().getSettings().getLongitude() + "");
                params.put("page", activity.pageNumber + "");
                params.put("size", activity.size + "");
                // Zero means no selection for category, tag and sort alike, so the key is left
                // out.
                if (activity.allFoodSelected != 0) {
                    params.put("categoryId", activity.allFoodSelected + "");
                }
                if (activity.tagSelectedId != 0) {
                    params.put("tagId", activity.tagSelectedId + "");
                }
                if (activity.sortSelected != 0) {
                    String order = "";
                    // Sort positions map to order keys: sortSelected 3 sends order=costHighToLow,
                    // and a value above 4 sends an empty order.
                    switch (activity.sortSelected) {
                        case 1:
                            order = "nearBy";
                            break;
                        case 2:
                            order = "costLowToHigh";
                            break;
                        case 3:
                            order = "costHighToLow";
                            break;
                        case 4:
                            order = "newest";
                            break;
                        default:
                            break;
                    }
                    params.put("order", order);
                }
                break;
            default:
                break;
        }

        // Missing args or a missing key gives false, so the page is appended.
        boolean fresh = args != null ? args.getBoolean("fresh") : false;
        loader = new DeliciousListTask<Filter>(activity, id, params, fresh);
        return loader;
    }

    @Override
    public final void onLoadFinished(Loader<ResultHolder> loader, ResultHolder result) {
        Loader<ResultHolder> instance = loader;
        activity.dismissLoading();
        Filter filter = result != null ? (Filter) result.data : null;

        if (filter == null) {
            // On a null filter the dialog is shown and the loader is not destroyed.
            activity.showTranslateDialog(activity, "当前网络不稳定，请稍后再试", 1);
        } else {
            // The parsed filter becomes the activity's district for either id.
            activity.district = filter;
            switch (instance.getId()) {
                case 1:
                    activity.allFoodList = activity.district.sortChoices;
                    activity.tagList = activity.district.hotChoices;
                    // The business list is requested only after the choices have arrived.
                    activity.reloadLoader(2);
                    break;
                case 2:
                    // A fresh load swaps in the groups list object itself. Otherwise the groups
                    // are appended to the existing list.
                    if ((instance instanceof DeliciousListTask) && ((DeliciousListTask) instance).fresh) {
                        activity.businessList.clear();
                        activity.businessList = activity.district.groups;
                    } else {
                        activity.businessList.addAll(activity.district.groups);
                    }
                    // hasMoreData is false when statusCode is 3 or the page came back short. With
                    // size 10, 7 groups means no more pages, while 10 groups means more may
                    // follow.
                    activity.hasMoreData = activity.district.statusCode != 3;
                    if (activity.hasMoreData) {
                        activity.hasMoreData = activity.district.groups.size() < activity.size ? false : true;
                    }
                    activity.onLoadComplete(activity.hasMoreData);
                    // A fresh load can leave businessList as a null groups list, so it is checked
                    // before being handed to the adapter.
                    if (activity.businessList != null) {
                        activity.listAdapter.setList(activity.businessList);
                    }
                    break;
                default:
                    break;
            }
            activity.getSupportLoaderManager().destroyLoader(instance.getId());
        }
    }

    @Override
    public final void onLoaderReset(Loader<ResultHolder> loader) {

    }
}
