/*
 * Lets the user pick a visitor scope of all, friends or self. The signed-in user's current scope
 * checks the matching radio button, and each later change to a different scope restarts loader 256
 * with the choice under "auth", handled by PrivacySettingLoaderCallback.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.widget.RadioGroup;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

public class SettingPrivacyActivity<T> extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The scope read in onCreate; choosing an option equal to it sends nothing.
     */
    String privacySetting = null;


    protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new PrivacySettingLoaderCallback(this);

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        Bundle bundle = new Bundle();

        if (checkedId == R.id.rb_all) {
            // Returning early skips the request when the tapped option matches the stored scope.
            if ("all".equals(privacySetting)) return;
            bundle.putString("auth", "all");
        } else if (checkedId == R.id.rb_friend) {
            if ("friends".equals(privacySetting)) return;
            bundle.putString("auth", "friends");
        } else if (checkedId == R.id.rb_self) {
            if ("self".equals(privacySetting)) return;
            bundle.putString("auth", "self");
        }
        getSupportLoaderManager().restartLoader(256, bundle, loaderCallbacks);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_privacy_activity);
        setClickToFinish(R.id.iv_button_menu_back);

        // This requires a logged-in user. The visitorScope holds "all", "friends" or "self"; any other
        // value leaves no button checked.
        privacySetting = GoGoApp.getInstance().getCurrentUser().getVisitorScope();
        if ("all".equals(privacySetting)) {
            ((RadioGroup) findViewById(R.id.rg_privacy)).check(R.id.rb_all);
        } else if ("friends".equals(privacySetting)) {
            ((RadioGroup) findViewById(R.id.rg_privacy)).check(R.id.rb_friend);
        } else if ("self".equals(privacySetting)) {
            ((RadioGroup) findViewById(R.id.rg_privacy)).check(R.id.rb_self);
        }
        ((RadioGroup) findViewById(R.id.rg_privacy)).setOnCheckedChangeListener(this);
    }

}
