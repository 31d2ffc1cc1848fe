/*
 * Runnable that sets the message button in the activity's header view to the ic_menu_person_sms_
 * drawable. It reads headerView only when run, so the header must exist by then.
 */
package com.zalvolor.ui.acitivty.profile;

import com.zalvolor.R;

final class SetMessageBackgroundTask
    implements Runnable
{
    final SessionReceiver host;

    SetMessageBackgroundTask(SessionReceiver sessionreceiver)
    {
        host = sessionreceiver;
    }

    @Override
    public final void run()
    {
        host.activity.headerView.findViewById(R.id.bt_person_message).setBackgroundResource(R.drawable.ic_menu_person_sms_);
    }
}
