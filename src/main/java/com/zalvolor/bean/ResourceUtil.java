/*
 * Static shortcuts that look up colors, color state lists, drawables and strings by resource id.
 * All but getColorStateList2 read the resources of the application instance from GoGoApp, so they
 * need no Context but do need that instance to exist.
 */
package com.zalvolor.bean;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.zalvolor.GoGoApp;

/**
 * 获取项目的资源或者参数.
 */
public final class ResourceUtil {

    public static ColorStateList getColorStateList2(Context context, int id) {
        return context.getResources().getColorStateList(id);
    }

    /**
     * The int color is returned boxed as an Integer.
     */
    public static Integer getColor2(int id) {
        return GoGoApp.getInstance().getResources().getColor(id);
    }

    public static ColorStateList getColorStateList(int id) {
        return GoGoApp.getInstance().getResources().getColorStateList(id);
    }

    public static Drawable getDrawable(int id) {
        return GoGoApp.getInstance().getResources().getDrawable(id);
    }


    public static String getString(int id){
        return GoGoApp.getInstance().getResources().getString(id);
    }


}
