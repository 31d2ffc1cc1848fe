/*
 * Lets the user toggle four kinds of notification (system, new friend, comment and private
 * message), each stored as an enable_ preference. The switches are inverted relative to the stored
 * flags: a checked switch means that kind is disabled, both when the screen loads its state from
 * UserSession and when a change is written back.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.widgets.Switch;

/**
 * 设置 消息通知
 */
public class SettingMessageActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener {

    Switch systemSwitch;
    Switch newFriendSwitch;
    Switch commentSwitch;
    Switch messageSwitch;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch writes the opposite of its checked state; for example, checking the comment
        // switch stores enable_commentmsg as false.
        int vId = buttonView.getId();
        if (vId == R.id.switch_system) {
            PreferenceUtil.put(GoGoApp.getInstance(), "enable_systemmsg", !isChecked);
        } else if (vId == R.id.switch_newfriend) {
            PreferenceUtil.put(GoGoApp.getInstance(), "enable_friendmsg", !isChecked);
        } else if (vId == R.id.switch_commment) {
            PreferenceUtil.put(GoGoApp.getInstance(), "enable_commentmsg", !isChecked);
        } else if (vId == R.id.switch_message) {
            PreferenceUtil.put(GoGoApp.getInstance(), "enable_privatemsg", !isChecked);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_message_activity);
        systemSwitch = (Switch) findViewById(R.id.switch_system);
        systemSwitch.setOnCheckedChangeListener(this);
        newFriendSwitch = (Switch) findViewById(R.id.switch_newfriend);
        newFriendSwitch.setOnCheckedChangeListener(this);
        commentSwitch = (Switch) findViewById(R.id.switch_commment);
        commentSwitch.setOnCheckedChangeListener(this);
        messageSwitch = (Switch) findViewById(R.id.switch_message);
        // Only messageSwitch gets its listener after its initial setChecked. The other three are
        // already listening, so any change callback from their initial setChecked goes through
        // onCheckedChanged.
        systemSwitch.setChecked(!UserSession.isSystemMsgEnabled());
        newFriendSwitch.setChecked(!UserSession.isFriendMsgEnabled());
        commentSwitch.setChecked(!UserSession.isCommentMsgEnabled());
        messageSwitch.setChecked(!UserSession.isPrivateMsgEnabled());
        messageSwitch.setOnCheckedChangeListener(this);

        setClickToFinish(R.id.iv_button_menu_back);
    }

}
