package com.zalvolor.ui.acitivty.arownumber;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SmsOutboxObserver extends ContentObserver {

    final ShakeActivity activity;
    public SmsOutboxObserver(ShakeActivity context, Handler handler) {
        super(handler);
        activity = context;
    }

    public final void onChange(boolean selfChange) {
        // Only the newest outbox message is read, through the limit in the sort clause.
        Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/outbox"), new String[] {
                "date", "body"
        }, null, null, "_id desc limit 1");
        if (cursor.moveToNext()) {
            long sendTime = cursor.getLong(0);
            String sendTimeStr = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(new Date(sendTime));
            String curTimeStr = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(new Date());
            String smsContent = cursor.getString(1);
            // The comparison is at minute precision. A message sent at 12:34:59 and checked at
            // 12:35:00 does not count. The body must also contain "GOGO".
            if (sendTimeStr.equals(curTimeStr) && smsContent.contains("GOGO"))
                ShakeActivity.onShareSuccess();
        }
    }

}
