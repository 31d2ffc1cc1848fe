/*
 * First-launch guide: its pages sit in a PullScrollLayout with one indicator image per page, and
 * the disabled indicator marks the current page. On create it offers to add a launcher shortcut
 * when the launcher has none with the app's label. The start button, through StartButtonListener,
 * either looks up the city for the current position or goes straight to AdActivity.
 * CityLocateHandler takes the lookup reply on mHandler, and its reply paths also end in goToAd.
 */
package com.zalvolor.ui.acitivty.logo;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.widgets.OnIndexChangedListener;
import com.zalvolor.ui.widgets.PullScrollLayout;

public class LogoSwitchActivity extends BaseFragmentActivity implements
		OnIndexChangedListener {

	/**
	 * One per page, taken from the indicator layout's first count children in page order; the
	 * current page's entry is disabled and the rest are enabled.
	 */
	private ImageView[] indicators;
	private PullScrollLayout scrollLayout;
	private LinearLayout indicatorLayout;
	private LinearLayout animLayout, leftLayout, rightLayout;
	private Button startBtn;
	private RelativeLayout mainLayout;
	/**
	 * Number of pages, which is also the length of indicators.
	 */
	private int count;
	private int currentIndex;

	/**
	 * Looks for a launcher favourites row whose title equals the app label, using the older
	 * launcher provider below SDK 8 and launcher2 from 8 on. A failed label lookup leaves title
	 * null, and a null cursor counts as not found.
	 */
	private boolean hasLauncherShortcut() {
		String title = null;
		try {
			final PackageManager pm = getPackageManager();
			final ApplicationInfo applicationInfo = pm.getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			title = pm.getApplicationLabel(applicationInfo).toString();
		} catch (Exception e) {
		}
		Uri uri = Uri.parse(android.os.Build.VERSION.SDK_INT < 8 ? "content://com.android.launcher.settings/favorites?notify=true"
				: "content://com.android.launcher2.settings/favorites?notify=true");
		ContentResolver cr = getContentResolver();
		Cursor c = cr.query(uri, null, "title=?",
				new String[] { title }, null);
		boolean found = c != null && c.getCount() > 0;
		if (c != null) {
			c.close();
		}
		return found;
	}

	@Override
	public final void onIndexChanged(int index) {
		// Out-of-range or unchanged indexes are ignored; with 3 pages, for example, only 0 to 2
		// move the indicator.
		if (index < 0 || index > count - 1 || currentIndex == index) {
			return;
		}

		// Enabling the old indicator and disabling the new one keeps exactly one disabled.
		indicators[currentIndex].setEnabled(true);
		indicators[index].setEnabled(false);

		currentIndex = index;
	}

	private View.OnClickListener startClickListener = new StartButtonListener(this);

	/**
	 * Shared exit to AdActivity, used by the start button when there is no usable location and by
	 * CityLocateHandler after the lookup. It finishes the guide so Back does not return to it.
	 */
	protected final void goToAd() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), AdActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Broadcasts the launcher's install-shortcut action with the app's launch intent, label and
	 * icon.
	 */
	public final void addDesktopShortcut() {		
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");

		shortcut.putExtra("android.intent.extra.shortcut.INTENT",
				getPackageManager().getLaunchIntentForPackage(getPackageName()));

		String title = null;

		try {
			final PackageManager pm = getPackageManager();
			final ApplicationInfo applicationInfo = pm.getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			title = pm.getApplicationLabel(applicationInfo).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the label lookup failed, the shortcut name extra is null.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

		// set avoid to re-create shortcut
		shortcut.putExtra("duplicate", false);
		ShortcutIconResource iconResource = ShortcutIconResource.fromContext(
				this, R.drawable.icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

		sendBroadcast(shortcut);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.logoswitch_activity);
		StatService.onEvent(this, "1001", "应用宝", 1);

		scrollLayout = (PullScrollLayout) findViewById(R.id.ScrollLayout);
		indicatorLayout = (LinearLayout) findViewById(R.id.llayout);
		mainLayout = (RelativeLayout) findViewById(R.id.mainRLayout);

		startBtn = (Button) findViewById(R.id.startBtn);
		startBtn.setOnClickListener(startClickListener);

		animLayout = (LinearLayout) findViewById(R.id.animLayout);
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);

		// The page count sets the indicator count, so the indicator layout needs at least as many
		// ImageView children as scrollLayout has pages.
		count = scrollLayout.getChildCount();
		indicators = new ImageView[count];

		for (int i = 0; i < count; i++) {
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setTag(i);
		}

		currentIndex = 0;
		// Page 0 starts selected, and onIndexChanged moves the mark as the pages change.
		indicators[currentIndex].setEnabled(false);
		scrollLayout.setOnPageChangeListener(this);

		// 快捷方式不存在时询问是否创建
		if (!hasLauncherShortcut()) {
			// 创建快捷方式
			new AlertDialog.Builder(this)
					.setMessage("创建桌面图标？")
					.setNegativeButton("取消", null)
					.setNeutralButton("确定", new ShortcutDialogListener(this))
					.show();
		}
	}

	/**
	 * Receives the city lookup reply that StartButtonListener requests with what 10.
	 */
	Handler mHandler = new CityLocateHandler(this);
}
