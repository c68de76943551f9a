/*
 * Shows a short toast on the activity registered with regest. It must be called on the main
 * thread, as HttpUtils' callbacks are.
 */
package com.a602.game602sdk.utils;

import android.widget.Toast;

import com.a602.game602sdk.Game602Sdk;

public class ToastUtils {
    public static void showText(String text) {
        Toast.makeText(Game602Sdk.getIntence().getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
