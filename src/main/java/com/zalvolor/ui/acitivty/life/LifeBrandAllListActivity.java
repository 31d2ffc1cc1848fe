/*
 * All-brands list with an A–Z index bar. onParsed turns each "brandNewsFeed" entry into a
 * BrandItem. On the first completion, onLoadComplete sorts brandList with BrandNameComparator and
 * records where each first letter begins, so that IndexBarListener can jump to it. A floating
 * letter hint, added to the window in onCreate and removed in onDestroy, is hidden again by
 * HideHintRunnable. A tap opens LifeBrandActivity with this district and the chosen brand.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.ParseListener;
import com.zalvolor.bean.util.PinyinUtil;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.widgets.LetterListView;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 生活所有品牌列表界面
 * 
 * @className LifeBrandAllListActivity
 */
public class LifeBrandAllListActivity<T> extends BaseListFragmentActivity implements AdapterView.OnItemClickListener,ParseListener {
	private BaseAdapter adapter;
	/** A-Z字母列表控件 */
	private LetterListView letterListView;

	/** 默认汉字的首字母列表 */
	String[] sectionLetters;
	/** 首字母集合 */
	HashMap<String, Integer> letterIndexMap;
	/** 首字母-内容显式控件 */
	TextView textViewDialog;
	HideHintRunnable mLetterHandler;
	/** 顶部按钮控件 */
	Button topButton;
	/** 主线程执行者 */
	Handler handler;

	LinkedList brandList = new LinkedList();

	String districtId=null;
	/**
	 * Used by reloadBrands; onRefreshData restarts loader 273 instead.
	 */
	private final int brandLoaderId = 2;

	Map<String, String> map = new HashMap<String, String>();

	protected LoaderManager.LoaderCallbacks loaderCallbacks = new BrandAllLoaderCallbacks(this);

	@Override
	protected final void onLoadComplete(boolean hasHolder) {
		hideLoadingView();
		// Sorting and the letter index are done only when the adapter is first created; later
		// loads only notify the adapter. Example: sorted first letters A, A, B give sectionLetters
		// [A, null, B] and letterIndexMap {A=0, B=2}. letterIndexMap must already exist, so
		// onCreate has to run first.
		if (adapter == null) {
			adapter = new BrandListAdapter(this);
			
			Collections.sort(brandList, new BrandNameComparator(this));
			// 汉字的首字母
			sectionLetters = new String[brandList.size()];
			for (int i = 0; i < brandList.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = PinyinUtil.getFirstLetter(((BrandItem)brandList.get(i)).name);
				// 上一个汉语拼音首字符，如果不存在为“ ”
				String previewStr = (i - 1) >= 0 ? PinyinUtil.getFirstLetter(((BrandItem)brandList.get(i - 1)).name) : " ";
				if (!previewStr.equals(currentStr)) {
					String pinyin = PinyinUtil.getFirstLetter(((BrandItem)brandList.get(i)).name);
					letterIndexMap.put(pinyin, i);
					sectionLetters[i] = pinyin;
				}
			}
			listView.setAdapter(adapter);
		} else {
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}

		if (brandList != null && brandList.size() == 0) {
			showEmptyText("暂无内容");
		} else {
			hideEmptyText();
		}
		super.onLoadComplete(hasHolder);
	}

	@Override
	public final void onParsed(Object earnData, ResponseBean responseBean) {
		if (earnData != null) {
			JSONObject json;
			json = (JSONObject) earnData;
			JSONArray itemArray = json.optJSONArray("brandNewsFeed");
			if (null != itemArray && itemArray.length() > 0) {
				for (int i = 0; i < itemArray.length(); i++) {
					try {
						JSONObject jsonObject = itemArray.optJSONObject(i);
						BrandItem item = new BrandItem(this);
						item.brandId = String.valueOf(jsonObject.optInt("id"));
						item.logoUrl = jsonObject.optJSONObject("pic").optString("url");
						item.name = jsonObject.optString("brand_name");
						if (jsonObject.has("subscribed")) {
							item.subscribed = jsonObject.optString("subscribed");
						}
						if (jsonObject.optJSONObject("newest_news_feed") != null) {
							item.description = jsonObject.optJSONObject("newest_news_feed").optString("content");
						}
						JSONArray goodsArray = jsonObject.optJSONArray("newest_goods");
						if (goodsArray != null) {
							// The array is sized to min(4, length): seven goods keep the first
							// four covers, two goods keep two.
							item.goodsImages = new String[Math.min(4, goodsArray.length())];
							for(int j=0;j<item.goodsImages.length;j++){
								item.goodsImages[j] = goodsArray.optJSONObject(j).optString("cover");
							}
						}
						responseBean.items.add(item);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
	}

	@Override
	protected final void onLoadMore() {
	}

	@Override
	public final void onRefreshData() {
		getSupportLoaderManager().restartLoader(273, null, loaderCallbacks);
	}

	/** A new brand list replaces the shown one. */
	final void onBrandListLoaded() {
		brandList.clear();
	}

	public final void reloadBrands(){
		getSupportLoaderManager().restartLoader(brandLoaderId, null, loaderCallbacks);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.life_brand_all_list_activity);
		disablePullLoad();
		Bundle bundle;

		bundle = getIntent().getBundleExtra("data");
		// The launching intent must carry a "data" bundle; districtId is read from it without a
		// null check.
		districtId=bundle.getString("districtId");
		
		setClickToFinish(R.id.iv_button_menu_back);
		initEmptyList(R.id.include_progress, R.id.listView);
		pullRefreshListView.setPullRefreshEnabled(false);

		handler = new Handler();
		letterListView = (LetterListView) findViewById(R.id.mLetterListView);
		letterListView.setOnTouchingLetterChangedListener(new IndexBarListener(this));
		letterIndexMap = new HashMap<String, Integer>();
		mLetterHandler = new HideHintRunnable(this);
		textViewDialog = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay_view, null);
		textViewDialog.setVisibility(View.INVISIBLE);
		// The hint view cannot take focus or touches, so taps pass through it to the list below.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, 
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(textViewDialog, lp);
	}

	@Override
	public void onDestroy() {
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// Removing the view here pairs with addView in onCreate, so the hint does not outlive the
		// activity.
		windowManager.removeView(textViewDialog);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView aview, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("districtId", districtId);
		// These are the keys LifeBrandActivity reads from its "data" bundle.
		bundle.putString("brandId", ((BrandItem)brandList.get(position)).brandId);
		IntentHelper.startActivityWithData(this, bundle,LifeBrandActivity.class, -1);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
