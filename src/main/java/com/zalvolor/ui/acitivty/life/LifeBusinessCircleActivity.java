/*
 * Shows one business circle, named and identified by the "data" bundle it was started with, and
 * links from it to food, fashion and play screens and to three kinds of dynamic list. onCreate
 * reads id and name, wires six click targets and the back button, then starts loader 1, whose
 * callbacks receive this activity. circleBean is the shared state: it has no initial value and
 * stays null until it is assigned. The background image and the play screen's header picture both
 * come from its first picture.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.LifeCircleBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

public class LifeBusinessCircleActivity<T> extends BaseFragmentActivity implements View.OnClickListener {

	/** 查看美食的button */
	LinearLayout findFoodButton;

	/** 查看时尚的button */
	LinearLayout findFashionButton;

	/** 查看玩乐的button */
	LinearLayout findPlayButton;

	/** 活动的layout */
	LinearLayout activityLayout;

	/** 优惠的layout */
	LinearLayout discountLayout;

	/** 最新的layout */
	LinearLayout newLayout;

	/** 商圈的背景 */
	MultiPicturesChildImageView backgroundImage;

	LifeCircleBean circleBean;

	/** 商圈的ID */
	String id;
	/** 商圈的名字 */
	private String name;

	/**
	 * A fixed id means restartLoader on each onCreate replaces any earlier load under the same id
	 * instead of adding a second one.
	 */
	private final int loaderId = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.life_businesscircle_activity);
		id = getIntent().getBundleExtra("data").getString("id");
		name = getIntent().getBundleExtra("data").getString("name");
		TextView tx_name = (TextView) findViewById(R.id.tx_name);
		tx_name.setText(name);
		backgroundImage = (MultiPicturesChildImageView) findViewById(R.id.iv_circle_bg);
		findFoodButton = (LinearLayout) findViewById(R.id.bt_life_findfood);
		findFoodButton.setOnClickListener(this);
		findFashionButton = (LinearLayout) findViewById(R.id.bt_life_findfashion);
		findFashionButton.setOnClickListener(this);
		findPlayButton = (LinearLayout) findViewById(R.id.bt_life_findplay);
		findPlayButton.setOnClickListener(this);
		activityLayout = (LinearLayout) findViewById(R.id.lyout_activity);
		activityLayout.setOnClickListener(this);
		discountLayout = (LinearLayout) findViewById(R.id.lyout_discount);
		discountLayout.setOnClickListener(this);
		newLayout = (LinearLayout) findViewById(R.id.lyout_new);
		newLayout.setOnClickListener(this);
		setClickToFinish(R.id.iv_button_menu_back);
		getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
	}

	/**
	 * Expects circleBean to be set already, since it is dereferenced without a null check. Only
	 * the first picture is used, and a null or empty picture list leaves the background untouched.
	 */
	protected final void loadCircleBackground() {
		if (circleBean.getPictures() != null && circleBean.getPictures().size() > 0) {
			sessionManager.load(backgroundImage, ((PicBean) circleBean.getPictures().get(0)).url, null);
		}
	}

	/**
	 * Initialised at declaration, so it already exists when onCreate calls restartLoader. The raw
	 * cast lets the callbacks object be stored under this class's generic result type.
	 */
	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = (LoaderManager.LoaderCallbacks) new BusinessCircleLoaderCallbacks(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// String.valueOf on the String id turns a null id into the text "null", whereas the play
		// case passes id unchanged.
		case R.id.bt_life_findfood:
			Bundle bundle = new Bundle();
			bundle.putString("tag", "circleName");
			bundle.putString("name", name);
			bundle.putString("circleID", String.valueOf(id));
			IntentHelper.startActivityWithData(this, bundle, LifeFindFoodListActivity.class, -1);
			break;
		case R.id.bt_life_findfashion:
			Bundle bundle1 = new Bundle();
			bundle1.putString("circleID", String.valueOf(id));
			IntentHelper.startActivityWithData(this, bundle1, LifeFindFashionActivity.class, -1);
			break;
		case R.id.bt_life_findplay:
			Bundle bundle2 = new Bundle();
			bundle2.putString("circlename", name);
			bundle2.putString("circleID", id);
			// headurl is added only once circleBean has been set with at least one picture; a tap
			// before that opens the strategy screen without it.
			if (circleBean != null && circleBean.getPictures() != null && circleBean.getPictures().size() > 0) {
				bundle2.putString("headurl", ((PicBean) circleBean.getPictures().get(0)).url);
			}
			IntentHelper.startActivityWithData(this, bundle2, LifeStrategyActivity.class, -1);
			break;
		// The three layout cases pass plain intent extras, an int type and circleID, rather than a
		// "data" bundle sent through IntentHelper.
		case R.id.lyout_activity:
			/**
			 * @param 1
			 *            是new 2，是优惠 3,是进行中
			 */
			Intent intent1 = new Intent(mContext, LifeAllCircleDynamicListActivity.class);
			intent1.putExtra("type", 3);
			intent1.putExtra("circleID", id);
			startActivity(intent1);
			break;
		case R.id.lyout_discount:
			/**
			 * @param 1
			 *            是new 2，是优惠 3,是进行中
			 */
			Intent intent2 = new Intent(mContext, LifeAllCircleDynamicListActivity.class);
			intent2.putExtra("type", 2);
			intent2.putExtra("circleID", id);
			startActivity(intent2);
			break;
		case R.id.lyout_new:
			/**
			 * @param 1
			 *            是new 2，是优惠 3,是进行中
			 */
			Intent intent = new Intent(mContext, LifeAllCircleDynamicListActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("circleID", id);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
