/*
 * Looks up resources in the host app's package by name at run time, not by compile-time ids.
 */
package com.a602.game602sdk.utils;

import android.content.Context;

/**
 * 按名称查找资源
 */
public class CommonUtils {
    /**
     * getIdentifier returns 0 when no resource has that name and type; the same holds for the
     * other lookups.
     */
    public static int getLyoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getVId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static String getStringId(Context context, String name) {
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    // 大陆手机号：11位，13~19开头
    public static boolean isPhoneNumberValid(String phone) {
        // matches must cover the whole string. For example, 13812345678 passes; 12812345678 fails
        // on its second digit; a 12-digit number fails on length. A null phone throws.
        return phone.matches("1[3-9]\\d{9}");
    }
}
