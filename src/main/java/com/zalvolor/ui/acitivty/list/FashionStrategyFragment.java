/*
 * Shows a two-column grid of strategy entries for one district, loaded page by page. refresh and
 * loadData rebuild the shared params map with districtId, page and size, then restart loader
 * 10002. FashionLoaderCallbacks builds the DataTask from that map, calls onParsed to turn each
 * "strategy" entry into a MustShopItem, merges the items, sets hasMore and page, and calls
 * updateHasMore to bind the adapter and pick the empty hint or the content. The district id
 * survives recreation through the saved-state bundle.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.ParseListener;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.base.comment.GridBaseFragment;
import com.zalvolor.ui.acitivty.life.LifeFashionStrategyDetailActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FashionStrategyFragment<T> extends GridBaseFragment
  implements ParseListener
{
  private final int loaderId = 10002;
  private BaseAdapter adapter;
  /**
   * FashionLoaderCallbacks passes this map to the DataTask it creates; the map is rebuilt from
   * scratch before every request.
   */
  Map<String, String> params = new HashMap();
  /**
   * Last page requested: loadData raises it before the request, and the callbacks lower it again
   * when the request fails or returns no page.
   */
  int page = 1;
  private int size = 10;
  protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks;
  boolean hasMore = true;
  /**
   * FashionLoaderCallbacks fills and clears this list; a tap position indexes it directly.
   */
  LinkedList<MustShopItem> items = new LinkedList();
  String locationId;

  public FashionStrategyFragment()
  {
    this.loaderCallbacks = new FashionLoaderCallbacks(this);
  }

  public FashionStrategyFragment(String paramString)
  {
    this();
    this.locationId = paramString;
  }

  @Override
  protected final void updateHasMore(boolean paramBoolean)
  {
    prepareLayout();
    if (this.adapter == null)
    {
      this.adapter = new MustShopAdapter(this);
      this.gridView.setAdapter(this.adapter);
    }
    else
    {
      if (this.gridView.getAdapter() == null)
        this.gridView.setAdapter(this.adapter);
      this.adapter.notifyDataSetChanged();
    }
    if ((this.items != null) && (this.items.size() == 0))
      showEmptyHint("暂无攻略");
    else
      showContent();
    this.gridView.setOnItemClickListener(null);
    super.updateHasMore(paramBoolean);
  }

  @Override
  public final void onParsed(Object paramObject, ResponseBean paramResponseBean)
  {
    if ((paramObject != null) && (paramResponseBean != null))
    {
      // Absent fields become empty strings. A missing or empty "strategy" array adds no items and
      // leaves the response's status untouched.
      JSONArray localJSONArray = ((JSONObject)paramObject).optJSONArray("strategy");
      if ((localJSONArray != null) && (localJSONArray.length() != 0))
      {
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject localJSONObject = localJSONArray.optJSONObject(i);
          MustShopItem localMustShopItem = new MustShopItem(this);
          localMustShopItem.imageUrl = localJSONObject.optString("cover");
          localMustShopItem.id = localJSONObject.optString("id");
          localMustShopItem.title = localJSONObject.optString("title");
          localMustShopItem.description = localJSONObject.optString("description");
          paramResponseBean.items.add(localMustShopItem);
        }
      }
    }
  }

  @Override
  protected final void loadData()
  {
    // Unlike the other lists, running out of pages returns silently, with no notice and no stop of
    // the refresh indicator.
    if (!this.hasMore)
      return;
    // With page at 1 after refresh, the first call requests page 2.
    this.page = (1 + this.page);
    this.params.clear();
    this.params.put("districtId", this.locationId);
    this.params.put("page", String.valueOf(this.page));
    this.params.put("size", String.valueOf(this.size));
    getActivity().getSupportLoaderManager().restartLoader(10002, null, this.loaderCallbacks);
  }

  @Override
  public final void refresh()
  {
    this.hasMore = true;
    this.params.clear();
    this.page = 1;
    this.params.put("districtId", this.locationId);
    this.params.put("page", String.valueOf(this.page));
    this.params.put("size", String.valueOf(this.size));
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("fresh", true);
    // Only refresh sets "fresh", which makes the callbacks clear items before the first page is
    // added.
    getActivity().getSupportLoaderManager().restartLoader(10002, localBundle, this.loaderCallbacks);
  }

  @Override
  public final void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
  }

  @Override
  public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Bundle localBundle = new Bundle();
    // The tapped item's id is passed to the detail activity under the "districtId" key.
    localBundle.putString("districtId", ((MustShopItem)this.items.get(paramInt)).id);
    IntentHelper.startActivityWithData(getActivity(), localBundle, LifeFashionStrategyDetailActivity.class, -1);
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Restored here because a fragment rebuilt by the system uses the no-argument constructor and
    // would otherwise have no district id.
    if (paramBundle != null)
      this.locationId = paramBundle.getString("fashion_locationId", this.locationId);
  }

  @Override
  public final void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putString("fashion_locationId", this.locationId);
  }

  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    if (this.gridView != null)
    {
      this.gridView.setNumColumns(2);
      // The cast requires refreshView to sit in a RelativeLayout. Margins and spacing are raw
      // pixels.
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.refreshView.getLayoutParams();
      localLayoutParams.leftMargin = 10;
      localLayoutParams.rightMargin = 10;
      this.gridView.setVerticalSpacing(10);
      this.gridView.setHorizontalSpacing(10);
    }
  }
}
