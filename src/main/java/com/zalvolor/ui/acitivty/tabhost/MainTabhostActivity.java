/*
 * Hosts the main screen as a TabHost of embedded activities (homepage, everyday, circle, life, and
 * profile once a user is logged in), with a radio group as the tab bar. onCreate builds the tabs,
 * registers TabReceiver for the login, logout and coming-soon broadcasts, and posts delayed
 * start-up work on the static mHandler. Clicks flow from the radio group through
 * TabCheckedListener into selectTab, which records currentTab. onResume goes the other way,
 * reading the shown tag back into currentTab and the checked button. mContext and mHandler are
 * static and reassigned by each onCreate, and the helper classes reach the activity through them.
 */
package com.zalvolor.ui.acitivty.tabhost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import a.a.a.a.a.c;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.UpdateChecker;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.service.DownloadService;
import com.zalvolor.ui.acitivty.base.BaseActivity;
import com.zalvolor.ui.acitivty.circle.CircleMainActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayListActivity;
import com.zalvolor.ui.acitivty.home.GoGoHomePageActivity;
import com.zalvolor.ui.acitivty.host.LocationListActivity;
import com.zalvolor.ui.acitivty.host.ServerListActivity;
import com.zalvolor.ui.acitivty.life.newlife.LifeMainActivity;
import com.zalvolor.ui.acitivty.profile.PersonHomePageActivity;
import com.zalvolor.ui.widgets.ApkUpdateDialog;

public class MainTabhostActivity<T> extends BaseActivity {
	
	public static Context mContext ;
	/**
	 * Created once at class load and shared by the handler aliases below; MessageDispatchHandler
	 * acts on its what codes 1 and 2.
	 */
	public static Handler mainHandler = new MessageDispatchHandler();
	/**
	 * Handlers that the share screens and the legacy handler classes pass on: all are mainHandler.
	 */
	public static Handler shareHandler = mainHandler, shareController = mainHandler, shareService = mainHandler,
			shareType = mainHandler, UT = mainHandler, mUpdateHandler = mainHandler;
	public final int requestCodeLogin = 1;
	public final int requestCodeAux = 2;
	
	
	UpdateChecker loader ;
	
	@c(pL = R.id.rg_main)
	RadioGroup  mainRadioGroup ;
	@c(pL = R.id.rb_homepage)
	RadioButton homepageButton ;
	@c(pL = R.id.rb_everyday)
	RadioButton everydayButton ;
	@c(pL = R.id.rb_circle)
	RadioButton circleButton ;
	@c(pL = R.id.rb_life)
	RadioButton lifeButton ;
	@c(pL = R.id.rb_profile)
	RadioButton profileButton ;
	
	/**
	 * Last selected position: 0 homepage, 1 everyday, 2 circle, 3 life, 4 profile.
	 * TabCheckedListener compares against it to skip reselecting the tab already shown.
	 */
	int currentTab = 0 ;
	private TabHost tabHost ;
	
	/**
	 * Stays null until the profile tab is added, and addProfileTab uses that as its guard against
	 * adding the tab twice.
	 */
	private Intent profileIntent = null ;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for requestCodeLogin opens the profile tab; selectTab(4) adds
		// the tab first when the user logged in after creation.
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == requestCodeLogin){
				selectTab(4);
			}
		}
	}
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_main_tabhost);
		mContext = this ;
		// A fresh TabHandler per creation. The receivers and delayed tasks post Runnables to it,
		// and these run on the main thread without reaching TabHandler.handleMessage.
		mHandler = new TabHandler(this);
		receiver = new TabReceiver(this);
		IntentFilter filter = new IntentFilter("com.zalvolor.login_scu");
		filter.addAction("com.zalvolor.login_out");
		filter.addAction("com.zalvolor.coming_soon_out");
		registerReceiver(receiver, filter);
		if ("com.zalvolor.mainactivity_push".equals(getIntent().getAction())) {
            boolean isLogin = GoGoApp.getInstance().isLoggedIn();
            if (isLogin) {
                mHandler.postDelayed(new MessageCenterTask(this), 1000);
            }
        }
        // Push setup, the update check and the profile fetch wait 5000 ms, so they run well after
        // onCreate returns.
        mHandler.postDelayed(new PushInitTask(this), 5000);
        
        tabHost = this.getTabHost();
        tabHost.addTab(tabHost.newTabSpec("homepage").setIndicator("homepage").setContent(new Intent(MainTabhostActivity.this, GoGoHomePageActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("everyday").setIndicator("everyday").setContent(new Intent(MainTabhostActivity.this, EveryDayListActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("circle").setIndicator("circle").setContent(new Intent(MainTabhostActivity.this, CircleMainActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("life").setIndicator("life").setContent(new Intent(MainTabhostActivity.this, LifeMainActivity.class)));
        // The profile tab is created here only for a user already logged in; otherwise it appears
        // when selectTab(4) first runs.
        if(GoGoApp.getInstance().isLoggedIn()){
        	addProfileTab();
        }
        mainRadioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
	}
	
	private void addProfileTab(){
		if(profileIntent == null){
			profileIntent = new Intent(MainTabhostActivity.this, PersonHomePageActivity.class);
			Bundle b = new Bundle();
			b.putString("userid", UserSession.getUserId());
			b.putInt("type", 1);
			profileIntent.putExtra("data", b);
			tabHost.addTab(tabHost.newTabSpec("profile").setIndicator("profile").setContent(profileIntent));
		}
	}
	
	/**
	 * Switches by tag and stores the position; 4 first adds the profile tab if it is missing. Any
	 * other value leaves the tab as it is but is still stored, e.g. selectTab(7) keeps the current
	 * tab and sets currentTab to 7.
	 */
	final void selectTab(int position){
		switch (position) {
		case 0:
			tabHost.setCurrentTabByTag("homepage");
			break;
		case 1:
			tabHost.setCurrentTabByTag("everyday");
			break;
		case 2:
			tabHost.setCurrentTabByTag("circle");
			break;
		case 3:
			tabHost.setCurrentTabByTag("life");
			break;
		case 4:
			addProfileTab();
			tabHost.setCurrentTabByTag("profile");
			break;

		default:
			break;
		}
		currentTab = position ;
		
	}
	
	/**
	 * The debug menu (select server, simulated location, set as first start, cancel) appears only
	 * when Logger.debugEnabled; returning false shows no menu. Item ids 1 to 4 are the ones
	 * onOptionsItemSelected switches on.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (Logger.debugEnabled) {
            menu.add(1, 1, 1, "选择服务器");
            menu.add(1, 2, 2, "模拟地址");
            menu.add(1, 3, 3, "设为首次启动");
            menu.add(1, 4, 4, "取消");
            return true;
        }
        return false;
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(receiver);
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}

	private long lastBackPressTime = 0;
	
	// Pressing back twice within two seconds exits the app
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// While DownloadService.progressById has entries, back only shows the update-in-progress
		// toast and never exits.
		if(keyCode == KeyEvent.KEYCODE_BACK && DownloadService.progressById.size() > 0){
			Toast.makeText(this, "更新进行中，请勿退出！", Toast.LENGTH_SHORT).show();
		}else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Example: presses at t=9000 and t=10000 ms are 1000 ms apart, so the second one
			// exits. A press at t=12500 after one at t=9000 is 3500 ms apart, so it shows the
			// toast again and restarts the window.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序!", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				GoGoApp.getInstance().getSettings().onStop();
				this.finish();
				super.onKeyDown(keyCode, event);
				System.exit(0);
			}
		}
		// Back is always reported as handled, so the platform's default back behaviour never runs;
		// other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 1:
				Intent intent = new Intent(mContext, ServerListActivity.class);
				startActivity(intent);
				break;
			case 2:
				Intent intent2 = new Intent(mContext, LocationListActivity.class);
				startActivity(intent2);
				break;
			case 3:
				ApkUpdateDialog dialog = new ApkUpdateDialog(this);
				dialog.setText("                    确认设置为首次启动？");
				dialog.setNegativeButton("取消");
				dialog.setPositiveButton("确定", new ConfirmRestartListener(this));
				dialog.show();
			default:
				break;
		}
		return true;
	}
	private TabReceiver receiver = null;
	/**
	 * Null until the first onCreate, so the receivers and handlePush depend on an activity having
	 * been created.
	 */
	static Handler mHandler;

	/** Legacy entry (InitTask): the delayed start-up work. */
	static void initApp(MainTabhostActivity a) {
		new PushInitTask(a).run();
	}

	/** Legacy entry (IntentHandlingTask): what onCreate does for a push launch. */
	static void handlePush(Intent intent) {
		if ("com.zalvolor.mainactivity_push".equals(intent.getAction()) && GoGoApp.getInstance().isLoggedIn())
			mHandler.postDelayed(new MessageCenterTask((MainTabhostActivity) mContext), 1000);
	}

	/** Legacy entry (LogoutTask, ComingSoonTask): back to tab 1. */
	static void refreshUi(MainTabhostActivity a) {
		a.selectTab(1);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Syncs currentTab and the checked button with the shown tab tag; an unknown tag changes
		// neither. currentTab is set before setChecked, so for tabs 0 to 3 the resulting
		// TabCheckedListener callback finds the tab already current and skips selectTab.
		String currentTabTag = tabHost.getCurrentTabTag();
		if("homepage".equals(currentTabTag)){
			currentTab = 0 ;
			homepageButton.setChecked(true);
		}else if("everyday".equals(currentTabTag)){
			currentTab = 1 ;
			everydayButton.setChecked(true);
		}else if("circle".equals(currentTabTag)){
			currentTab = 2 ;
			circleButton.setChecked(true);
		}else if("life".equals(currentTabTag)){
			currentTab = 3 ;
			lifeButton.setChecked(true);
		}else if ("profile".equals(currentTabTag)) {
			currentTab = 4 ;
			profileButton.setChecked(true);
		}
	}
}
