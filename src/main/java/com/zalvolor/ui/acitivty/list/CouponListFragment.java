/*
 * Shows a paged list of the user's coupons for one coupon type. refresh and loadData fill the
 * shared params map with type, user id, page and size, then restart the loader whose id is the
 * coupon type; onParsed turns each JSON entry into a CouponItem on the response. updateHasMore
 * then binds the adapter and shows either the empty hint or the content. onResume calls refresh,
 * so each return to the fragment reloads from page 1.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.ParseListener;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CouponListFragment<T> extends ListBaseFragment
  implements AdapterView.OnItemClickListener, ParseListener
{
  private BaseAdapter adapter;
  /**
   * Values 0, 1 and 2 choose different tap behaviour in onItemClick, and the same value is sent as
   * coupon_type and used as the loader id.
   */
  int type = 0;
  LinkedList<CouponItem> coupons = new LinkedList();

  protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new CouponListLoaderCallbacks(this);

  Map<String, String> params = new HashMap();
  int page = 1;
  int size = 10;
  /**
   * When false, loadData shows a notice and stops the refresh instead of requesting another page;
   * refresh sets it back to true.
   */
  boolean hasMore = true;

  public CouponListFragment()
  {
  }

  public CouponListFragment(int paramInt)
  {
    this();
    this.type = paramInt;
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The saved value wins over the constructor's, because a fragment rebuilt by the system goes
    // through the no-argument constructor and would otherwise fall back to type 0.
    if (paramBundle != null)
      this.type = paramBundle.getInt("coupon_type", this.type);
  }

  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putInt("coupon_type", this.type);
  }

  @Override
  protected final void updateHasMore(boolean paramBoolean)
  {
    prepareLayout();
    // The adapter is created once and reused; later calls reattach it only if the list view lost
    // it, and then notify it of changed data.
    if (this.adapter == null)
    {
      this.adapter = new CouponAdapter(this);
      this.listView.setAdapter(this.adapter);
    }
    else
    {
      if (this.listView.getAdapter() == null)
        this.listView.setAdapter(this.adapter);
      this.adapter.notifyDataSetChanged();
    }
    if (this.coupons.size() == 0)
      showEmptyHint("暂无优惠券信息");
    else
      showContent();
    super.updateHasMore(paramBoolean);
  }

  @Override
  public final void onParsed(Object paramObject, ResponseBean paramResponseBean)
  {
    if ((paramObject != null) && (paramResponseBean != null))
    {
      // A missing or empty "mycoupon" array adds nothing. Fields absent from an entry become empty
      // strings, and a missing coupon_type becomes 0.
      JSONArray localJSONArray = ((JSONObject)paramObject).optJSONArray("mycoupon");
      if ((localJSONArray != null) && (localJSONArray.length() != 0))
      {
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject localJSONObject = localJSONArray.optJSONObject(i);
          CouponItem localCouponItem = new CouponItem(this);
          localCouponItem.id = localJSONObject.optString("coupon_id");
          localCouponItem.title = localJSONObject.optString("coupon_name");
          localCouponItem.validFrom = localJSONObject.optString("validity_start");
          localCouponItem.validTo = localJSONObject.optString("validity_end");
          localCouponItem.imageUrl = localJSONObject.optString("img_url");
          localCouponItem.type = localJSONObject.optInt("coupon_type");
          paramResponseBean.items.add(localCouponItem);
        }
      }
    }
  }

  @Override
  protected final void loadData()
  {
    if (!this.hasMore)
    {
      Toast.makeText(this.mContext, "暂无更多", 0).show();
      stopRefresh();
      return;
    }
    // Raised before the request, so with page at 1 after refresh the first call asks for page 2;
    // page 1 is requested only by refresh.
    this.page = (1 + this.page);
    this.params.clear();
    this.params.put("coupon_type", String.valueOf(this.type));
    this.params.put("userId", UserSession.getUserId());
    this.params.put("page", String.valueOf(this.page));
    this.params.put("size", String.valueOf(this.size));
    getActivity().getSupportLoaderManager().restartLoader(this.type, null, this.loaderCallbacks);
  }

  @Override
  public final void refresh()
  {
    this.hasMore = true;
    this.params.clear();
    this.page = 1;
    this.params.put("coupon_type", String.valueOf(this.type));
    this.params.put("size", String.valueOf(this.size));
    this.params.put("page", String.valueOf(this.page));
    this.params.put("userId", UserSession.getUserId());
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("fresh", true);
    // Only this path puts "fresh" in the loader arguments; loadData passes no bundle.
    getActivity().getSupportLoaderManager().restartLoader(this.type, localBundle, this.loaderCallbacks);
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Type 0 restarts loader 17 with the tapped coupon's id, and the position indexes coupons
    // directly. Types 1 and 2 only show a notice, and any other type does nothing.
    if (this.type == 0)
    {
      Bundle localBundle = new Bundle();
      localBundle.putString("coupon_id", ((CouponItem)this.coupons.get(paramInt)).id);
      getActivity().getSupportLoaderManager().restartLoader(17, localBundle, this.loaderCallbacks);
    }
    else if (this.type == 1)
    {
      Toast localToast2 = Toast.makeText(getActivity(), "这张优惠券已经使用过了，亲！", 0);
      localToast2.setGravity(17, 0, 0);
      localToast2.show();
    }
    else if (this.type == 2)
    {
      Toast localToast1 = Toast.makeText(getActivity(), "这张优惠券已经过期了，亲！", 0);
      localToast1.setGravity(17, 0, 0);
      localToast1.show();
    }
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    refresh();
  }

  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // The cast requires the refresh list view to sit in a FrameLayout. Margins and divider height
    // are raw pixels.
    FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)this.refreshListView.getLayoutParams();
    localLayoutParams.leftMargin = 15;
    localLayoutParams.rightMargin = 15;
    localLayoutParams.topMargin = 15;
    localLayoutParams.bottomMargin = 15;
    // The order matters: setting a null divider also zeroes its height, so the 15-pixel gap must
    // be set afterwards.
    this.listView.setDivider(null);
    this.listView.setDividerHeight(15);
    this.listView.setSelector(getResources().getDrawable(this.altSelectorRes));
  }
}
