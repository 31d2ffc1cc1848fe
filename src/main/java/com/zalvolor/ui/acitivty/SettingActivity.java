/*
 * Shows the settings screen: a header with the signed-in user's avatar and name, and rows that
 * clear the cache, check for updates, open the about, feedback, notification and privacy screens,
 * manage the account or open the app's store page. The header is rebuilt in onResume, and again
 * when a launch with request code 1 (account management or login) returns OK. An UpdateChecker
 * built in onCreate checks once with false at start and with true on click, and reports back
 * through onUpdateFound and onNoUpdate, which toggle the update marker. clearCacheDir deletes the
 * app's cache directory.
 */
package com.zalvolor.ui.acitivty;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.StorageUtil;
import com.zalvolor.bean.UpdateCallback;
import com.zalvolor.bean.UpdateChecker;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.UserBean;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.widgets.ImageViewBorder;

import java.io.File;

/**
 * 设置
 */
public class SettingActivity<T> extends BaseFragmentActivity implements View.OnClickListener, UpdateCallback {
    Handler mHandler = new CacheClearHandler(this);

    ImageViewBorder avatarView;
    TextView nameLabel;
    TextView cacheLabel;

    /**
     * Created in onCreate and used again by the "check new version" row, so it must exist before
     * any click.
     */
    UpdateChecker updateChecker;

    /**
     * Deletes the cache directory of the app.
     */
    static void clearCacheDir(SettingActivity activity) {
        // Deletion is delegated to ScreenUtils.deleteFile and only attempted when the directory
        // exists, so a missing cache does nothing.
        File cacheDir = StorageUtil.getCacheDirectory(activity).getAbsoluteFile();
        if (cacheDir != null && cacheDir.exists()) {
            ScreenUtils.deleteFile(cacheDir);
        }
    }

    @Override
    public final void onUpdateFound() {
        findViewById(R.id.tv_set_update).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onNoUpdate() {
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
        // when an update is found later.
        findViewById(R.id.tv_set_update).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used by both the account-management and login launches below. On OK
        // the header is refreshed at once, and onResume, which runs after this callback, also sets
        // the account button's visibility.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (GoGoApp.getInstance().isLoggedIn()) {
                        UserBean user = GoGoApp.getInstance().getCurrentUser();
                        sessionManager.displayImage(avatarView, user.getAvatarUrl(), null);
                        nameLabel.setText(user.getName());
                    } else {
                        avatarView.setImageDrawable(getResources().getDrawable(R.drawable.user_default));
                        nameLabel.setText("还未登录");
                        findViewById(R.id.bt_account_manger).setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_set_clear_cache:
                // The cancelable loading dialog goes up before CacheClearTask starts, with this
                // activity passed to the task.
                showLoadingWithCancel("清理中...", true);
                new CacheClearTask(this).execute("");
                break;
            case R.id.rl_set_check_newversion:
                Toast.makeText(this, "正在检查更新", Toast.LENGTH_SHORT).show();
                // A manual check passes true, unlike the check made when the screen opens, which
                // passes false.
                updateChecker.checkUpdate(true);
                break;

            case R.id.rl_set_about:
                IntentHelper.startActivityWithData(this, null, AboutActivity.class, -1);
                break;
            case R.id.rl_set_feedback:
                IntentHelper.startActivityWithData(this, null,
                        FeedBackActivity.class, -1);
                break;


            case R.id.rl_account_manger:// 账号管理
                // Both branches launch with request code 1, so an OK result reaches
                // onActivityResult and refreshes the header.
                if (GoGoApp.getInstance().isLoggedIn()) {
                    IntentHelper.startActivityWithData(this, null, AccountManageActivity.class, 1);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setAction("com.zalvolor.login_default");
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.bt_account_manger:
                if (GoGoApp.getInstance().isLoggedIn()) {
                    IntentHelper.startActivityWithData(this, null, AccountManageActivity.class, 1);
                } else {
                    // onResume hides this button when logged out, so this branch only resets the
                    // header.
                    avatarView.setImageDrawable(getResources().getDrawable(R.drawable.user_default));
                    nameLabel.setText("还未登录");
                }
                break;
            case R.id.rl_set_score:
                // The market scheme asks a store app for this package's page. If no app can handle
                // it, startActivity throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Couldn't launch the market !", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.rl_set_systemmsg:
                IntentHelper.startActivityWithData(this, null,
                        SettingMessageActivity.class, -1);
                break;
            case R.id.rl_set_secrets:
                IntentHelper.startActivityWithData(this, null,
                        SettingPrivacyActivity.class, -1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        setClickToFinish(R.id.iv_button_menu_back);


        avatarView = (ImageViewBorder) findViewById(R.id.iv_widget);
        nameLabel = (TextView) findViewById(R.id.tv_person_name);
        cacheLabel = (TextView) findViewById(R.id.tv_set_cache);

        updateChecker = new UpdateChecker<>(this, ScreenUtils.getScreenSize(this));
        // The callback is set before the first check, so its result can reach onUpdateFound or
        // onNoUpdate.
        updateChecker.updateCallback = this;
        updateChecker.checkUpdate(false);

        // Each row id handled in onClick gets this activity as its click listener here.
        findViewById(R.id.rl_set_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_set_check_newversion).setOnClickListener(this);
        findViewById(R.id.rl_set_feedback).setOnClickListener(this);
        findViewById(R.id.rl_set_score).setOnClickListener(this);
        findViewById(R.id.rl_set_about).setOnClickListener(this);
        findViewById(R.id.bt_account_manger).setOnClickListener(this);
        findViewById(R.id.rl_account_manger).setOnClickListener(this);
        findViewById(R.id.rl_set_systemmsg).setOnClickListener(this);
        findViewById(R.id.rl_set_secrets).setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The header is refreshed on every resume, so login changes made on other screens show up.
        // bt_account_manger is shown when logged in and hidden when logged out.
        if (GoGoApp.getInstance().isLoggedIn()) {
            UserBean user = GoGoApp.getInstance().getCurrentUser();
            sessionManager.displayImage(avatarView, user.getAvatarUrl(), null);
            nameLabel.setText(user.getName());
            findViewById(R.id.bt_account_manger).setVisibility(View.VISIBLE);
        } else {
            avatarView.setImageDrawable(getResources().getDrawable(R.drawable.user_default));
            nameLabel.setText("还未登录");
            findViewById(R.id.bt_account_manger).setVisibility(View.GONE);
        }
    }
}
