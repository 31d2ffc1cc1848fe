/*
 * Reports a finished share through ShakeActivity.onShareSuccess when, after any outbox change, the
 * newest outgoing SMS passes the time and content check.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

final class SmsOutboxObserver extends ContentObserver {

    final ShakeActivity activity;
    public SmsOutboxObserver(ShakeActivity context, Handler handler) {
        super(handler);
        activity = context;
    }

    public final void onChange(boolean selfChange) {
        Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/outbox"), new String[] {
                "date", "body"
        }, null, null, "_id desc limit 1");
        if (cursor.moveToNext()) {
            long sendTime = cursor.getLong(0);
            String smsContent = cursor.getString(1);
            // Only a message sent within the last minute counts. The body must also contain "GOGO".
            if (System.currentTimeMillis() - sendTime < 60000 && smsContent.contains("GOGO"))
                ShakeActivity.onShareSuccess();
        }
        cursor.close();
    }

}
