/*
 * Shows the real-name explanation. The button has no listener, so tapping it only closes the
 * dialog.
 */
package com.a602.game602sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtils {
    // 实名认证说明
    public static void showRzNotice(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("实名认证说明")
                .setMessage("根据国家防沉迷规定，游戏用户需使用有效身份证件进行实名认证。未实名的用户暂时跳过认证后，90分钟后将再次提示认证。您的信息仅用于实名认证，我们将严格保密。")
                .setPositiveButton("知道了", null)
                .show();
    }
}
