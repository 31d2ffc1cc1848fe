/*
 * Shows a list of food strategies for a district or a street, loaded page by page. refresh and
 * loadData rebuild the shared map with the location key, size and page, then restart loader 10001.
 * MustEatLoaderCallbacks builds the DataTask from that map and calls onParsed, which turns each
 * "deliciousStrategys" entry into a LifeCircleStrategyItemBean and sets the response status. The
 * callbacks then merge the items, update the inherited pullEnabled and pageNum, and call
 * updateHasMore to redraw. Tapping a row opens the detail screen with that row's strategy id.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.ParseListener;
import com.zalvolor.entities.LifeCircleStrategyItemBean;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.acitivty.life.LifeCircleMustEatActivity;
import com.zalvolor.ui.adapter.LifeStrategyAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MustEatStrategyFragment<T> extends ListBaseFragment
  implements AdapterView.OnItemClickListener, ParseListener
{
  private final int loaderId = 10001;
  private BaseAdapter adapter;
  /**
   * MustEatLoaderCallbacks fills and clears this list, and it is handed to the adapter; a tap
   * position indexes it directly.
   */
  LinkedList<LifeCircleStrategyItemBean> items = new LinkedList();
  /**
   * Request parameters shared with the callbacks, rebuilt in full before every request.
   */
  Map<String, String> map = new HashMap();
  /**
   * Type 1 sends locationId as districtId and has its own empty hint; any other value sends it as
   * streetId.
   */
  private int type;
  String locationId;
  protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new MustEatLoaderCallbacks(this);

  public MustEatStrategyFragment()
  {
  }

  public MustEatStrategyFragment(int paramInt, String paramString)
  {
    this();
    this.type = paramInt;
    this.locationId = paramString;
  }

  @Override
  protected final void updateHasMore(boolean paramBoolean)
  {
    prepareLayout();
    if (this.adapter == null)
    {
      this.adapter = new LifeStrategyAdapter(getActivity(), this.items);
      this.listView.setAdapter(this.adapter);
    }
    else
    {
      if (this.listView.getAdapter() == null)
        this.listView.setAdapter(this.adapter);
      this.adapter.notifyDataSetChanged();
    }
    if ((this.items != null) && (this.items.size() == 0))
    {
      if (this.type == 1)
        showEmptyHint("暂无攻略");
      else
        showEmptyHint("暂无内容");
    }
    else
      showContent();
    super.updateHasMore(paramBoolean);
  }

  @Override
  public final void onParsed(Object paramObject, ResponseBean paramResponseBean)
  {
    if ((paramObject != null) && (paramResponseBean != null))
    {
      // The status is decided here: a non-empty array gives 1, and a missing or empty one gives 3.
      // Fewer than 10 entries also clears success, marking the last page; with 10 or more, success
      // is left as it came.
      JSONArray localJSONArray = ((JSONObject)paramObject).optJSONArray("deliciousStrategys");
      if ((localJSONArray != null) && (localJSONArray.length() != 0))
      {
        paramResponseBean.statusCode = 1;
        if (localJSONArray.length() < 10)
          paramResponseBean.success = false;
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject localJSONObject = localJSONArray.optJSONObject(i);
          LifeCircleStrategyItemBean localLifeCircleStrategyItemBean = new LifeCircleStrategyItemBean();
          localLifeCircleStrategyItemBean.setId(localJSONObject.optString("strategy_id"));
          localLifeCircleStrategyItemBean.setSummary(localJSONObject.optString("cover"));
          localLifeCircleStrategyItemBean.setTitle(localJSONObject.optString("title"));
          localLifeCircleStrategyItemBean.setCount(localJSONObject.optInt("foods_number"));
          paramResponseBean.items.add(localLifeCircleStrategyItemBean);
        }
      }
      else
      {
        paramResponseBean.statusCode = 3;
      }
    }
  }

  @Override
  protected final void loadData()
  {
    // pullEnabled is the inherited flag the callbacks set from each response; once it is false,
    // only refresh turns it back on.
    if (!this.pullEnabled)
    {
      Toast.makeText(this.mContext, "暂无更多", 0).show();
      stopRefresh();
      return;
    }
    // Raised before the request, so with pageNum at 1 after refresh the first call asks for page
    // 2; the callbacks lower it again on failure or a non-1 status.
    this.pageNum = (1 + this.pageNum);
    this.map.clear();
    if (this.type == 1)
      this.map.put("districtId", this.locationId);
    else
      this.map.put("streetId", this.locationId);
    this.map.put("size", String.valueOf(this.size));
    this.map.put("page", String.valueOf(this.pageNum));
    getActivity().getSupportLoaderManager().restartLoader(10001, null, this.loaderCallbacks);
  }

  @Override
  public final void refresh()
  {
    this.pullEnabled = true;
    this.map.clear();
    this.pageNum = 1;
    this.map.clear();
    if (this.type == 1)
      this.map.put("districtId", this.locationId);
    else
      this.map.put("streetId", this.locationId);
    this.map.put("size", String.valueOf(this.size));
    this.map.put("page", String.valueOf(this.pageNum));
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("fresh", true);
    // Only refresh passes "fresh", which makes the callbacks clear items before the first page is
    // added.
    getActivity().getSupportLoaderManager().restartLoader(10001, localBundle, this.loaderCallbacks);
  }

  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onHiddenChanged(boolean paramBoolean)
  {
    super.onHiddenChanged(paramBoolean);
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Intent localIntent = new Intent(getActivity(), LifeCircleMustEatActivity.class);
    // The tapped entry's strategy_id value goes out as the strategyId extra.
    localIntent.putExtra("strategyId", this.items.get(paramInt).getId());
    startActivity(localIntent);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Both values are restored because a fragment rebuilt by the system goes through the
    // no-argument constructor, which would leave type 0 and no location.
    if (paramBundle != null)
    {
      this.type = paramBundle.getInt("must_eat_type", this.type);
      this.locationId = paramBundle.getString("must_eat_locationId", this.locationId);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putInt("must_eat_type", this.type);
    paramBundle.putString("must_eat_locationId", this.locationId);
  }

  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // The order matters: a null divider zeroes the divider height, so the 15-pixel gap must be set
    // afterwards.
    this.listView.setDivider(null);
    this.listView.setDividerHeight(15);
    // This registration is what routes row taps to onItemClick.
    this.listView.setOnItemClickListener(this);
    setLeftMargin(15);
    setRightMargin(15);
  }
}
