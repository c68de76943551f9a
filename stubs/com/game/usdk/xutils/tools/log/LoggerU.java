/* Stand-in for the union SDK host's logger. */
package com.game.usdk.xutils.tools.log;

import android.util.Log;

public class LoggerU {
    public static void i(String msg) {
        Log.i("GameUSDK", msg);
    }
}
