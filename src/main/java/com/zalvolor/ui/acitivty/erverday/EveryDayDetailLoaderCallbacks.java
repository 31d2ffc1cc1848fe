/*
 * Loads album data for CommentActivity and builds its page from the JSON. onCreateLoader requests
 * the album URL with the activity's id through a DataTask. onLoadFinished unwraps the
 * ResultHolder, fills the title, intro and share fields, then inflates one row per "blog_ids_list"
 * entry into pageLayout, and one group view per "blog_lists_list" entry into lightLayout. Rows get
 * BlogLinkClickListener or BlogItemClickListener, which reach back through this object's activity
 * field to start EveryDayActivity.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.ResponseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EveryDayDetailLoaderCallbacks
  implements LoaderManager.LoaderCallbacks
{
  final CommentActivity activity;

  EveryDayDetailLoaderCallbacks(CommentActivity paramCommentActivity)
  {
    this.activity = paramCommentActivity;
  }

  @Override
  public final Loader onCreateLoader(int paramInt, Bundle paramBundle)
  {
    // The loader id and args are ignored; the request is always the album URL plus "?id=" and the
    // activity's id, for example "?id=42".
    String str = ApiUrls.albumUrl + "?id=" + this.activity.id;
    return new DataTask<>(this.activity.mContext, str, null);
  }

  @Override
  public final void onLoadFinished(Loader paramLoader, Object paramObject)
  {
    ResultHolder localResultHolder = (ResultHolder)paramObject;
    // A missing holder and a holder with null data are both treated as a failed request.
    ResponseBean localResponseBean = (ResponseBean)(localResultHolder != null ? localResultHolder.data : null);
    if (localResponseBean == null)
    {
      // The Chinese text means roughly "failed to get data, check the network". A duration of 0 is
      // Toast.LENGTH_SHORT. When a response arrives but its statusCode is not 1 or its resultCode
      // is empty, neither branch runs and nothing is shown.
      Toast.makeText(this.activity.mContext, "获取数据失败，请检查网络", 0).show();
    }
    else if ((localResponseBean != null) && (localResponseBean.statusCode == 1) && (!TextUtils.isEmpty(localResponseBean.resultCode)))
    {
      try
      {
        // resultCode holds the raw JSON text. Everything the page needs sits under its "data"
        // object, and a missing "data" key throws into the catch below.
        JSONObject localJSONObject = new JSONObject(localResponseBean.resultCode).getJSONObject("data");
        // getString throws JSONException when "title" is absent, so a response without a title or
        // intro abandons the whole page build. Keys read with optString fall back to an empty
        // string instead.
        String str1 = localJSONObject.getString("title");
        if (str1 != null)
          this.activity.contentTitleView.setText(str1);
        String str2 = localJSONObject.getString("intro");
        if (str2 != null)
          this.activity.decisionView.setText(str2);
        this.activity.shareTitle = localJSONObject.optString("shareTitle");
        this.activity.shareContent = localJSONObject.optString("shareContent");
        this.activity.shareImageUrl = localJSONObject.optString("shareImage");
        this.activity.shareUrl = localJSONObject.optString("shareUrl");
        // Must follow the four share assignments so that fillShareEntity sees this response's
        // values.
        this.activity.fillShareEntity();
        JSONArray localJSONArray1 = localJSONObject.optJSONArray("blog_ids_list");
        // A missing "blog_ids_list" counts as zero rows, so the loop is skipped.
        int i = localJSONArray1 == null ? 0 : localJSONArray1.length();
        for (int j = 0; j < i; j++)
        {
          JSONObject localJSONObject1 = (JSONObject)localJSONArray1.get(j);
          // Inflated with no parent, so the layout params come from localLayoutParams1 below
          // rather than from the item XML.
          View localView1 = this.activity.mInflater.inflate(R.layout.teji_page_item, null);
          String str3 = localJSONObject1.optString("id");
          String str4 = localJSONObject1.optString("contenturl");
          // Argument order is URL first, then id, matching the listener's constructor.
          localView1.findViewById(R.id.main).setOnClickListener(new BlogLinkClickListener(this, str4, str3));
          String str5 = localJSONObject1.optString("title");
          if (str5 != null)
            ((TextView)localView1.findViewById(R.id.tvTitle)).setText(str5);
          String str6 = localJSONObject1.optString("brief");
          if (str6 != null)
            ((TextView)localView1.findViewById(R.id.tvDescription)).setText(str6);
          String str7 = localJSONObject1.optString("view_num");
          if (str7 != null)
            ((TextView)localView1.findViewById(R.id.tvNum)).setText(str7);
          ((MultiPicturesChildImageView)localView1.findViewById(R.id.ivImg)).setImageResource(R.drawable.no_img);
          JSONArray localJSONArray2 = localJSONObject1.optJSONArray("picture");
          // Only the first picture of each entry is used.
          if ((localJSONArray2 != null) && (localJSONArray2.length() != 0))
          {
            JSONObject localJSONObject2 = localJSONArray2.optJSONObject(0);
            if (localJSONObject2 != null)
            {
              String str8 = localJSONObject2.optString("url");
              if (str8 != null)
                this.activity.cacheManager.loadImage(localView1.findViewById(R.id.ivImg), str8, null);
            }
          }
          // -2 is WRAP_CONTENT for both width and height, with a layout weight of 1.
          LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2, 1.0F);
          // Margins are raw pixels: 16 above and 16 below each row.
          localLayoutParams1.setMargins(0, 16, 0, 16);
          // Rows are appended after whatever pageLayout already holds; this method removes
          // nothing.
          this.activity.pageLayout.addView(localView1, localLayoutParams1);
        }
        // Each entry here is one named group, such as a list with a title and its own blog rows.
        JSONArray localJSONArray3 = localJSONObject.optJSONArray("blog_lists_list");
        if (localJSONArray3 != null)
        {
          int k = localJSONArray3.length();
          for (int m = 0; m < k; m++)
          {
            JSONObject localJSONObject3 = localJSONArray3.getJSONObject(m);
            if (localJSONObject3 != null)
            {
              // One header view per group, titled from "name"; its rows go into llContent.
              View localView2 = this.activity.mInflater.inflate(R.layout.teji_likes_juguangdeng, null);
              ((TextView)localView2.findViewById(R.id.tvJuGuangDeng)).setText(localJSONObject3.optString("name"));
              LinearLayout localLinearLayout = (LinearLayout)localView2.findViewById(R.id.llContent);
              JSONArray localJSONArray4 = localJSONObject3.optJSONArray("bloglist");
              // A group is added to lightLayout only when it has a "bloglist" array, even an empty
              // one.
              if (localJSONArray4 != null)
              {
                int n = localJSONArray4.length();
                for (int i1 = 0; i1 < n; i1++)
                {
                  JSONObject localJSONObject4 = localJSONArray4.getJSONObject(i1);
                  if (localJSONObject4 != null)
                  {
                    View localView3 = this.activity.mInflater.inflate(R.layout.teji_likes_shudian, null);
                    String str9 = localJSONObject4.optString("contenturl");
                    String str10 = localJSONObject4.optString("id");
                    localView3.findViewById(R.id.main).setOnClickListener(new BlogItemClickListener(this, str9, str10));
                    ((TextView)localView3.findViewById(R.id.tvtitle)).setText(localJSONObject4.optString("title"));
                    ((TextView)localView3.findViewById(R.id.tvNum)).setText(localJSONObject4.optString("view_num") != null
                        ? String.valueOf(localJSONObject4.optInt("view_num")) : "0");
                    JSONArray localJSONArray5 = localJSONObject4.optJSONArray("picture");
                    // Without a "picture" array the image keeps its layout default; with an empty
                    // one, optJSONObject(0) is null and no_img is shown.
                    if (localJSONArray5 != null)
                    {
                      JSONObject localJSONObject5 = localJSONArray5.optJSONObject(0);
                      String str11 = localJSONObject5 != null ? localJSONObject5.optString("url") : null;
                      if (str11 != null)
                        this.activity.cacheManager.loadImage(localView3.findViewById(R.id.ivImg), str11, null);
                      else
                        ((MultiPicturesChildImageView)localView3.findViewById(R.id.ivImg)).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.no_img));
                    }
                    // Hides the divider under the last row only: with n = 3, rows 0 and 1 keep it,
                    // and row 2 (2 + 1 == 3) loses it. 8 is View.GONE.
                    if (i1 + 1 == n)
                      localView3.findViewById(R.id.line).setVisibility(8);
                    localLinearLayout.addView(localView3);
                  }
                }
                // -1 is MATCH_PARENT width with WRAP_CONTENT height, and margins are zero.
                LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
                localLayoutParams2.setMargins(0, 0, 0, 0);
                this.activity.lightLayout.addView(localView2, localLayoutParams2);
              }
            }
          }
        }
        // Reached only after a full parse; a JSONException skips here and shows a message.
        return;
      }
      catch (JSONException localJSONException)
      {
        // Any malformed or missing required field ends the build here. Views added before the
        // failure remain on screen, and a toast saying the data fetch failed is shown.
        localJSONException.printStackTrace();
        Toast.makeText(this.activity.mContext, "获取数据失败", 0).show();
      }
    }
  }

  /**
   * Views are added straight into the activity's layouts and no loader data is kept, so there is
   * nothing to release.
   */
  @Override
  public final void onLoaderReset(Loader paramLoader)
  {
  }
}
