/*
 * Game602Sdk is a single shared instance that talks to the account server through HttpUtils and
 * reports each outcome as an int code. Call regest first, since every other method uses the
 * activity it stores. Then call initSdk, then login. login puts the user in ToolsBeanUtils and
 * SQLite, and pay, upRoleInfor and the float view read that user back from ToolsBeanUtils. Server
 * callbacks arrive on the main thread and end in setAction, which broadcasts the code to the
 * receiver. onDestroy unregisters that receiver.
 */
package com.a602.game602sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a602.game602sdk.activity.SetPhoneNumDialog;
import com.a602.game602sdk.activity.SetRealNameDialog;
import com.a602.game602sdk.bean.GameUserBean;
import com.a602.game602sdk.bean.RoleInfo;
import com.a602.game602sdk.bean.UserInfor;
import com.a602.game602sdk.brodcast.Game602BrocastReceiver;
import com.a602.game602sdk.enumtion.GameOrientation;
import com.a602.game602sdk.utils.HttpUtils;
import com.a602.game602sdk.utils.RealNameTimeHandler;
import com.a602.game602sdk.utils.SqlLiteUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

/**
 * The account SDK. Every result reaches the game as an action code that setAction broadcasts to
 * the receiver given to regest.
 */
public class Game602Sdk {
    /**
     * Created lazily. ToastUtils and RealNameTimeHandler both reach the current activity through
     * this instance.
     */
    private static Game602Sdk game602Sdk;
    private Activity activity;
    private Game602BrocastReceiver receiver;
    private GameOrientation orientation;
    private boolean mustRealName;
    private UserInfor userInfor;
    private TextView floatView;

    /**
     * Synchronized, so two threads that call it for the first time together still get the same
     * instance.
     */
    public static synchronized Game602Sdk getIntence() {
        if (game602Sdk == null) {
            game602Sdk = new Game602Sdk();
        }
        return game602Sdk;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Sets floatView to null so that a new activity builds its own float view. Without this,
     * showFloatView would reuse a view attached to the previous activity.
     */
    public void regest(Activity activity, Game602BrocastReceiver receiver) {
        this.activity = activity;
        this.receiver = receiver;
        floatView = null;
        activity.registerReceiver(receiver, new IntentFilter(Game602BrocastReceiver.ACTION));
    }

    /**
     * The receiver turns the code into a callback, for example 12 into paySucess. sendBroadcast
     * returns at once, and the callback runs later on the receiver's thread.
     */
    public void setAction(int action) {
        activity.sendBroadcast(new Intent(Game602BrocastReceiver.ACTION).putExtra(Game602BrocastReceiver.ACTION, action));
    }

    public void initSdk(GameOrientation orientation) {
        // Only stored; nothing shown here reads it.
        this.orientation = orientation;
        HttpUtils.post(activity, "init", new HashMap<String, String>(), new HttpUtils.CallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                // optBoolean returns false when the key is missing, so real-name verification is
                // optional unless the server says otherwise.
                mustRealName = data.optBoolean("must_real_name");
                setAction(1);
            }

            @Override
            public void onFail() {
                setAction(2);
            }
        });
    }

    public boolean isMustRealName() {
        return mustRealName;
    }

    /**
     * Logs in this device's account. The device id is made once and kept.
     */
    public void login(boolean isAuto) {
        // The id is made on the first login only and reused on every later call, so the server
        // sees the same device across restarts and account switches.
        SharedPreferences preferences = activity.getSharedPreferences("game602sdk", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).apply();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("device_id", deviceId);
        HttpUtils.post(activity, "login", map, new HttpUtils.CallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                GameUserBean user = new GameUserBean(data.optString("user_id"), data.optString("user_name"),
                        data.optString("login_token"), data.optString("mobile"));
                ToolsBeanUtils.getIntence().setGameUserBean(user);
                // The login token is handed to the game under the name session_token.
                userInfor = new UserInfor(user.getUser_id(), user.getUser_name(), user.getLogin_token());
                // Updates the row with this user_name, or inserts a new one if none exists.
                SqlLiteUtils.getIntence().saveUser(activity, user);
                // The game gets code 3 before the real-name flag is stored and before the dialog
                // opens. RealNameTimeHandler reads that flag when its delayed check fires.
                setAction(3);
                RealNameTimeHandler.getIntence().setRealName(data.optBoolean("real_name"));
                if (!data.optBoolean("real_name")) {
                    SetRealNameDialog.getIntence(activity).showDia();
                }
            }

            @Override
            public void onFail() {
                setAction(4);
            }
        });
    }

    public UserInfor getUserInfor() {
        return userInfor;
    }

    /**
     * Needs a logged-in user. user_id and login_token are written into the caller's own map. The
     * result is 12 only when the reply has paid set to true; paid false, a missing key or a failed
     * request all give 13.
     */
    public void pay(HashMap<String, String> params) {
        GameUserBean user = ToolsBeanUtils.getIntence().getGameUserBean();
        params.put("user_id", user.getUser_id());
        params.put("login_token", user.getLogin_token());
        HttpUtils.post(activity, "pay", params, new HttpUtils.CallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                setAction(data.optBoolean("paid") ? 12 : 13);
            }

            @Override
            public void onFail() {
                setAction(13);
            }
        });
    }

    public void upRoleInfor(RoleInfo roleInfo) {
        // This is RoleInfo's own map, not a copy, so the login_token put into it stays there.
        HashMap<String, String> params = roleInfo.getParams();
        params.put("login_token", ToolsBeanUtils.getIntence().getGameUserBean().getLogin_token());
        // Only success is reported, as code 5. On failure the player sees HttpUtils' toast and the
        // game gets no code.
        HttpUtils.post(activity, "role", params, new HttpUtils.CallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                setAction(5);
            }
        });
    }

    // 切换账号
    public void SwichLogin() {
        // Clears only the in-memory user. The SQLite row and the stored device id stay, so a later
        // login call sends the same device id.
        ToolsBeanUtils.getIntence().setGameUserBean(null);
        userInfor = null;
        setAction(8);
    }

    public void exit() {
        // Not cancelable, so the player must choose: exit sends 9, cancel sends 10.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setAction(9);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setAction(10);
                    }
                })
                .show();
    }

    /**
     * The float view opens the phone dialog: unbind when a number is bound, else bind.
     */
    public void showFloatView() {
        // Built once per regest; later calls only make it visible again. addContentView places it
        // above the activity's content.
        if (floatView == null) {
            floatView = new TextView(activity);
            floatView.setText("账号");
            floatView.setTextColor(Color.WHITE);
            floatView.setBackgroundColor(Color.parseColor("#fd8619"));
            floatView.setPadding(24, 16, 24, 16);
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameUserBean user = ToolsBeanUtils.getIntence().getGameUserBean();
                    // Does nothing when nobody is logged in.
                    if (user != null) {
                        // An empty or null mobile passes a null title, which opens the bind form.
                        // A bound number passes the unbind title.
                        String title = TextUtils.isEmpty(user.getMobile()) ? null : "解绑手机";
                        SetPhoneNumDialog.getIntence(activity, title, user.getMobile()).showDia();
                    }
                }
            });
            activity.addContentView(floatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public void hintFloatView() {
        // Does nothing if showFloatView has not yet built the view.
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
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
        // receiver is set to null so a second call doesn't unregister again; unregisterReceiver
        // throws IllegalArgumentException for a receiver that isn't registered.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
