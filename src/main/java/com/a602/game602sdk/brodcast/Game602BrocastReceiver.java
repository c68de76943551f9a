/*
 * Bridges the SDK's broadcasts to the game. A subclass implements one abstract method per outcome
 * and is registered with Game602Sdk.regest, which only accepts this type.
 */
package com.a602.game602sdk.brodcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the action code that Game602Sdk.setAction broadcasts into one of the callbacks below.
 */
public abstract class Game602BrocastReceiver extends BroadcastReceiver {
    /**
     * Used both as the intent action that the receiver is registered for and as the extra key that
     * carries the int code.
     */
    public static final String ACTION = "com.a602.game602sdk.ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0. Any value outside 1–16 matches no case, so that broadcast is
        // ignored.
        switch (intent.getIntExtra(ACTION, 0)) {
            case 1:
                initSdkSucess();
                break;
            case 2:
                initSdkFial();
                break;
            case 3:
                loginSucess();
                break;
            case 4:
                loginFial();
                break;
            case 5:
                upRoleInfor();
                break;
            case 6:
                loginOutSucess();
                break;
            case 7:
                loginOutFial();
                break;
            case 8:
                swichLogin();
                break;
            case 9:
                exitSucess();
                break;
            case 10:
                exitCancel();
                break;
            case 11:
                exitFial();
                break;
            case 12:
                paySucess();
                break;
            case 13:
                payFial();
                break;
            case 14:
                payCancel();
                break;
            case 15:
                realNameSucess();
                break;
            case 16:
                realNameFial();
                break;
        }
    }

    protected abstract void initSdkSucess();

    protected abstract void initSdkFial();

    protected abstract void loginSucess();

    protected abstract void loginFial();

    protected abstract void upRoleInfor();

    protected abstract void loginOutSucess();

    protected abstract void loginOutFial();

    protected abstract void swichLogin();

    protected abstract void exitSucess();

    protected abstract void exitCancel();

    protected abstract void exitFial();

    protected abstract void paySucess();

    protected abstract void payFial();

    protected abstract void payCancel();

    protected abstract void realNameSucess();

    protected abstract void realNameFial();
}
