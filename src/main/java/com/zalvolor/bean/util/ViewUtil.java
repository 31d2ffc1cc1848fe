/*
 * Sets text on the TextView found by id under parenView; the id must resolve to a TextView.
 */
package com.zalvolor.bean.util;

import android.view.View;
import android.widget.TextView;

public final class ViewUtil {

    public static void setTextById(View parenView, int id, String text) {
    	TextView tv = (TextView) parenView.findViewById(id);
        tv.setText(text);
    }
}
