/*
 * Serves two kinds of loader for the coupon list fragment. Ids 0, 1 and 2 page through the user's
 * coupons with a DataTask on the my-coupon URL, and id 17 claims one coupon with a CouponTask.
 * List results are merged into the fragment's coupons, hasMore and page, while a claim result
 * opens one of two coupon screens depending on the returned detail. Loaders whose result is
 * handled are destroyed at the end, so the next restartLoader with the same id creates a new task.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.CouponTask;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ProductDetailBean;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.life.LifeCouponsReceiveSuccessActivity;
import com.zalvolor.ui.acitivty.life.LifeCouponsShowActivity;

import java.util.HashMap;

final class CouponListLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final CouponListFragment fragment;

    CouponListLoaderCallbacks(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        DataLoader loader = null;
        switch (id) {
            case 0:
            case 1:
            case 2:
                // A missing bundle counts as a non-fresh, appending load.
                boolean forceRefresh = args != null ? args.getBoolean("fresh") : false;
                loader = new DataTask(fragment.getActivity(), ApiUrls.myCouponUrl, fragment.params, forceRefresh,fragment);
                break;

            case 17:
                HashMap params = new HashMap();
                // Id 17 reads coupon_id from args without a null check, so the caller must pass a
                // bundle that carries it. The user id comes from the current UserSession.
                params.put("coupon_id", args.getString("coupon_id"));
                params.put("userId", UserSession.getUserId());
                loader = new CouponTask(fragment.getActivity(),params);
                break;

            default:
                break;
        }

        // Any id other than 0, 1, 2 or 17 returns null here.
        return loader;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Bundle args;
        Loader loadX = loader;
        ResultHolder result = (ResultHolder) data;
        Object payload = result != null ? result.data : null;
        if (result != null) args = result.args;

        switch (loadX.getId()) {
            case 0:
            case 1:
            case 2:
                ResponseBean bean = (ResponseBean) payload;
                if (bean == null) { //网络异常
                    Toast.makeText(fragment.getActivity(), "当前网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                    // On a null response, page is stepped back so the next load asks for the same
                    // page again.
                    if (fragment.coupons.size() == 0)
                        fragment.showEmptyView();
                    fragment.resetRefreshState();
                    fragment.page--;
                    return;
                } else {
                    if (loadX instanceof DataTask) {
                        if (((DataTask) loadX).fresh)
                            fragment.coupons.clear();
                    }

                    if (bean.statusCode != 1) {
                        if (bean.statusCode != 3 || fragment.page != 1) {
                            // The server message is used when present. Otherwise status 3 gives a
                            // no-more-data text and other codes a generic failure text. Status 3
                            // on page 1 shows nothing at all.
                            Toast.makeText(fragment.getActivity(),
                                    TextUtils.isEmpty(bean.message) ? bean.statusCode == 3 ? "暂无更多数据" : "获取数据失败" : bean.message, Toast.LENGTH_SHORT).show();
                        }
                        if (fragment.coupons != null && fragment.coupons.size() == 0)
                            fragment.showEmptyView();
                        // hasMore survives only when the status is not 3 and a full page came
                        // back. With size 10, a reply of 7 items or no item list sets it false,
                        // while 10 or more keeps it true.
                        fragment.hasMore = bean.statusCode != 3 ? true : false;
                        if (fragment.hasMore)
                            fragment.hasMore = (bean.items == null || bean.items.size() < fragment.size) ? false : true;
                        fragment.updateHasMore(fragment.hasMore);
                        fragment.page--;
                        return;
                    } else {
                        // The same full-page test narrows bean.success, so a short last page ends
                        // paging even when the server reports success.
                        fragment.hasMore = bean.success;
                        if (fragment.hasMore)
                            fragment.hasMore = (bean.items == null || bean.items.size() < fragment.size) ? false : true;

                        if (bean.items != null) {
                            fragment.coupons.addAll(bean.items);
                            bean.items = null;
                        }

                        fragment.updateHasMore(fragment.hasMore);
                    }
                }
                break;

            case 17:
                if (loadX instanceof CouponTask) {
                    if (payload == null) { //网络异常
                        Toast.makeText(fragment.getActivity(),
                                "当前网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ProductDetailBean detailBean = (ProductDetailBean) payload;
                    // A position of 1 on the returned detail is the only value taken as a
                    // successful claim. Any other value shows the unstable-network toast and
                    // returns.
                    if (detailBean.position == 1) {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("coupon", detailBean);
                        if (detailBean.getPhone() != null) {
                            Intent intent = null;

                            // The trimmed phone field picks the screen: "0" opens the
                            // receive-success activity, "1" opens the coupon display activity, and
                            // any other value opens nothing. The detail bean travels as a
                            // Serializable inside the "data" bundle.
                            if ("0".equals(detailBean.getPhone().trim())) {
                                intent = new Intent(fragment.getActivity(),
                                        LifeCouponsReceiveSuccessActivity.class);
                            } else if ("1".equals(detailBean.getPhone().trim())) {
                                intent = new Intent(fragment.getActivity(),
                                        LifeCouponsShowActivity.class);
                            }
                            if (intent != null) {
                                intent.putExtra("data", bundle);
                                fragment.startActivity(intent);
                            }
                        } else {
                            Toast.makeText(fragment.getActivity(),
                                    "优惠券信息错误！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(
                                fragment.getActivity(),
                                "当前网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                break;

            default:
                break;
        }

        // The early returns above leave the loader registered; only results that get past them
        // reach this destroy call.
        if (fragment.getActivity() != null && fragment.getActivity().getSupportLoaderManager() != null)
            fragment.getActivity().getSupportLoaderManager().destroyLoader(loadX.getId());
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
