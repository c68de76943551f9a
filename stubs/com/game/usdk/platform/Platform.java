/*
 * Stand-in for the union SDK host's platform base class. The host's entry points lead to the
 * plug-in's init, login and pay; loginVerifyToken stands for the union server's check of the
 * platform user. The other calls are the host's defaults, which do nothing.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public abstract class Platform {
    protected Context platformContext;
    protected GameULogoutListener switchAccountListener;
    protected String payExtData = "";

    public Platform(Context context) {
        platformContext = context;
    }

    protected abstract void initPlatform(Context context, GameUInitListener initListener);

    protected abstract void loginPlatform(Context context, GameULoginListener loginListener);

    protected abstract void payPlatform(Context context, GameUOrder order, String moid, String data, GameUPayListener payListener);

    public void init(Context context, GameUInitListener listener) {
        initPlatform(context, listener);
    }

    public void login(Context context, GameULoginListener listener) {
        loginPlatform(context, listener);
    }

    public void pay(Context context, GameUOrder order, GameUPayListener listener) throws JSONException {
        String moid = UUID.randomUUID().toString().replace("-", "");
        JSONObject paydata = new JSONObject()
                .put("subject", order.getSubject())
                .put("total_fee", order.getTotalFee())
                .put("game_sn", moid)
                .put("game_param", payExtData);
        payPlatform(context, order, moid, new JSONObject().put("paydata", paydata).toString(), listener);
    }

    protected void loginVerifyToken(Context context, GameUPlatformUser user, GameULoginListener listener) {
        if (user.getPtoken() == null || user.getPtoken().isEmpty()) {
            listener.loginFail(-1, "token为空");
            return;
        }
        try {
            loginSuccess(new JSONObject().put("puid", user.getPuid()).put("token", user.getPtoken())
                    .put("pdata", user.getPdata()).toString(), listener);
        } catch (JSONException e) {
            listener.loginFail(-1, e.getMessage());
        }
    }

    protected void loginSuccess(String jsondata, GameULoginListener listener) {
        listener.loginSuccess(jsondata);
    }

    public void logout(Context context, GameULogoutListener logoutListener) {
    }

    public void reportData(GameUGameData data) {
    }

    public void exit(Context context, GameUExitListener listener) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
