/*
 * Game602Sdk.login stores the server's real-name flag through setRealName. ninetyAfter schedules a
 * one-off check on the main looper. The check reads the flag only when it fires, then opens the
 * dialog on whatever activity Game602Sdk holds at that moment.
 */
package com.a602.game602sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.activity.SetRealNameDialog;

/**
 * Brings the real-name dialog back 90 minutes after the player cancels it, unless the player has
 * been verified by then.
 */
public class RealNameTimeHandler {
    private static RealNameTimeHandler realNameTimeHandler;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by login's callback and read by the delayed task, both on the main thread.
     */
    private boolean realName;

    public static synchronized RealNameTimeHandler getIntence() {
        if (realNameTimeHandler == null) {
            realNameTimeHandler = new RealNameTimeHandler();
        }
        return realNameTimeHandler;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public void ninetyAfter() {
        // Each call schedules its own check; none is removed here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!realName) {
                    SetRealNameDialog.getIntence(Game602Sdk.getIntence().getActivity()).showDia();
                }
            }
        }, 90 * 60 * 1000);
    }
}
