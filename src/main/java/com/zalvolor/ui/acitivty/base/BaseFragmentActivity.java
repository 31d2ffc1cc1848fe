/*
 * Base activity that sets up shared per-screen infrastructure. On creation it turns on StrictMode,
 * pushes itself onto ActivityStack, creates and initializes an AppSession, applies the user's
 * theme before the superclass builds the window, and registers itself with GoGoApp. The theme id
 * chosen at creation is saved across instance state and compared again in onResume; a mismatch
 * restarts the activity with its own intent. onResume and onPause keep GoGoApp's top-activity
 * reference on the visible instance. Subclasses get helpers for a progress/retry placeholder, a
 * reused loading dialog and a sliding notice dialog whose translateDialog field
 * DialogAnimationListener clears when its animation ends.
 */
package com.zalvolor.ui.acitivty.base;

import lib.app.core.AppSession;
import lib.app.core.ViewInjector;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.zalvolor.ActivityStack;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.LocationEntity;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.ui.widgets.LoadingDialog;

import java.lang.reflect.Field;

public abstract class BaseFragmentActivity extends FragmentActivity {

    protected String tag;
    protected GoGoApp app;
    protected Dialog translateDialog;
    public AppSession sessionManager;
    private LoadingDialog loadingDialog;
    /**
     * Progress states for setProgressState: 0 is loading, 1 is normal and -1 is reload; as final
     * instance fields they are assigned in the constructor.
     */
    public final int loadingState, normalState, noneState;
    /**
     * Looked up from R.id.include_progress on the first setProgressState call, then reused.
     */
    protected View progressView;
    public LocationEntity userProfile;
    protected int theme;

    public BaseFragmentActivity() {
        loadingState = 0;
        normalState = 1;
        noneState = -1;
        tag = getClass().getName();
        theme = 0;
    }

    /**
     * @param state One of {@link #loadingState}.Three kind of state options.
     *              {@code #loadingState}.Default is loading progress.
     *              {@code #normalState}.this is finish loading state.
     *              {@code #noneState}.this state show reload page!
     */
    protected void setProgressState(int state) {
        if (progressView == null)
            progressView = findViewById(R.id.include_progress);

        // Every state except normalState shows the view; noneState (-1) shows it with the progress
        // bar hidden and the retry message, and so does any unknown value, because the else branch
        // covers everything but loadingState.
        progressView.setVisibility(state == normalState ? View.GONE : View.VISIBLE);

        if (state != normalState)
            if (state == loadingState) {
                ((TextView) progressView.findViewById(R.id.tv_message)).setText(getResources().getString(R.string.loading));
                progressView.findViewById(R.id.pb_progress).setVisibility(View.VISIBLE);
            } else {
                progressView.findViewById(R.id.pb_progress).setVisibility(View.GONE);
                ((TextView) progressView.findViewById(R.id.tv_message)).setText(getResources().getString(R.string.net_error_retry));
            }
    }

    public final void setClickToFinish(int id) {
        // An id of -1 means there is no view to bind, so no listener is registered.
        if (id != -1) {
            findViewById(id).setOnClickListener(new FinishOnClickListener(this));
        }
    }

    public final void showTranslateDialog(Context context, String info, int type) {
        // Only one notice dialog is kept: an earlier one is dismissed before the new one takes its
        // place in the field.
        if (translateDialog != null) {
            translateDialog.dismiss();
            translateDialog = null;
        }

        View v = LayoutInflater.from(context).inflate(R.layout.translate_animation_dialog, null);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.translate_all_layout);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.translate_layout);
        ImageView imageView = (ImageView) v.findViewById(R.id.translate_image);
        TextView promptContent = (TextView) v.findViewById(R.id.translate_prompt_content);

        // Type 1 keeps the layout's default look and type 2 swaps in the error background and
        // icon; any other type only shows the text, which is set again below for every type.
        if (type == 1) {
            promptContent.setText(info);
        } else if (type == 2) {
            layout.setBackgroundResource(R.drawable.ic_regular_dialog_error);
            imageView.setBackgroundResource(R.drawable.ic_life_dynactivity_icon);

            promptContent.setText(info);
        }

        // Slides the content down 100 pixels over 3000 ms; DialogAnimationListener dismisses the
        // dialog when the animation ends, so the notice closes without user action.
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, 100);
        ta.setDuration(3000);
        layout.setAnimation(ta);

        promptContent.setText(info);
        ta.startNow();

        ta.setAnimationListener(new DialogAnimationListener(this, ta));

        translateDialog = new Dialog(context, R.style.dialog_translate);
        translateDialog.setCanceledOnTouchOutside(false);
        translateDialog.setCancelable(true);
        Window mWindow = translateDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Dims the content behind the dialog by half while the dialog sits at the top of the
        // window.
        lp.dimAmount = 0.5f;
        mWindow.setGravity(Gravity.TOP);
        mWindow.setAttributes(lp);
        translateDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        translateDialog.show();
    }

    public final void showLoadingWithCancel(String msg, boolean cancel) {
        // A null or empty message falls back to a default loading text.
        if (TextUtils.isEmpty(msg))
            msg = "加载中...";
        // The dialog is created once and reused; later calls only update cancelability and text,
        // and show the dialog only when it isn't already showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, msg, cancel);
            loadingDialog.setCancelable(cancel);
        } else {
            loadingDialog.setCancelable(cancel);
            loadingDialog.setText(msg);
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.setText(msg);
        } else {
            loadingDialog.show();
        }
    }

    public final void showLoading(String msg) {
        showLoadingWithCancel(msg, true);
    }

    public final AppSession getSessionManager() {
        return sessionManager;
    }

    public final void dismissLoading() {
        // Does nothing when no dialog has been created yet or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT > 8) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()   // 这里可以替换为detectAll() 就包括了磁盘读写和网络I/O
                    .penaltyLog()      // 打印logcat，当然也可以定位到dropbox，通过文件保存相应的log
                    .build());
            // The VM policy logs and then kills the process when a SQLite object is leaked without
            // being closed.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }
        ActivityStack.getInstance();
        ActivityStack.push(this);
        // mContext has to be assigned before the session is created from it.
        mContext = this;
        sessionManager = AppSession.create(mContext);
        sessionManager.initialize();

        app = GoGoApp.getInstance();

        userProfile = app.getSettings();
        // A fresh start takes the current user theme; a recreated instance keeps the theme it
        // saved in onSaveInstanceState, so onResume can still detect a change.
        if (savedInstanceState == null)
            theme = UserSession.getThemeId();
        else
            theme = savedInstanceState.getInt("theme");
        // The theme must be applied before super.onCreate builds the window; otherwise it would
        // not affect this activity's views.
        setTheme(theme);
        super.onCreate(savedInstanceState);
        //强制显示menu按钮
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Sets ViewConfiguration's private permanent-menu-key flag to false through
            // reflection, so the framework treats the device as having no hardware menu key.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {

        }
        GoGoApp.getInstance().setActivity(this);

    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = super.onCreateView(parent, name, context, attrs);
        // The layout inflater calls this for each view it creates, so the injector runs once per
        // inflated view with that view's parent.
        ViewInjector.inject(this, parent);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the push in onCreate, so the stack holds only activities that have not been
        // destroyed.
        ActivityStack.remove(this);
    }

    public Context mContext;

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the reference only while it still points here, leaving alone one already set by
        // another activity.
        if (app.getTopActivity() == this)
            app.setTopActivity(null);
        StatService.onPause(this);
        ScreenUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setTopActivity(this);
        StatService.onResume(this);
        // If the user's theme changed while this activity was in the background, it relaunches
        // itself with the same intent, and the zero transitions plus the no-animation flag hide
        // the swap; e.g. created with theme A, user picks B elsewhere, returning here finishes and
        // restarts with B.
        if (theme != UserSession.getThemeId()) {
            Intent intent0 = getIntent();
            overridePendingTransition(0, 0);
            intent0.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onCreate when the activity is recreated.
        outState.putInt("theme", theme);
    }
}
