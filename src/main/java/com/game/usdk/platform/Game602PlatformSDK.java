/*
 * Adapts the generic platform layer to Game602Sdk. The host game's init, login, pay, logout, exit,
 * role-report and lifecycle calls are forwarded to Game602Sdk, and results come back
 * asynchronously through the receiver field, whose callbacks notify the listener saved by the
 * matching request. Listeners, the login uid and the init flag are static, so every instance
 * shares them and a callback reaches whichever listener was stored last. initPlatform must run
 * first: it registers the receiver before initSdk, and the float view is toggled on resume and
 * pause only after the init-success callback sets isInited. A successful login goes to
 * loginVerifyToken, after which loginSuccess stores the uid as pay extra data.
 */
package com.game.usdk.platform;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.bean.RoleInfo;
import com.a602.game602sdk.bean.UserInfor;
import com.a602.game602sdk.brodcast.Game602BrocastReceiver;
import com.a602.game602sdk.enumtion.GameOrientation;
import com.a602.game602sdk.enumtion.SubmitType;
import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.xutils.tools.log.LoggerU;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Game602PlatformSDK extends Platform {
    private static String appId;
    private static String gameId;
    private static String loginKey;
    /**
     * Set in initPlatform and used only there, to pick the orientation passed to initSdk.
     */
    private static boolean isLandScape;
    /**
     * Becomes true only in the receiver's initSdkSucess and is never reset; it gates showing and
     * hiding the float view in onResume and onPause.
     */
    private static boolean isInited = false;
    /**
     * Stored by exit and cleared in onDestroy.
     */
    private static Context exitContext;
    /**
     * Holds the last report that passed the type filter in reportData.
     */
    private static GameUGameData mGameData;
    private static GameULoginListener loginListener;
    private static GameUPayListener payListener;
    private static GameUInitListener initListener;
    private static GameUExitListener exitListener;
    private static GameULogoutListener logoutListener;
    /**
     * Uid from the latest login callback, written in sendLoginSuccessReq and read in loginSuccess
     * to build payExtData.
     */
    private static String puid;

    public Game602PlatformSDK(Context context) {
        super(context);
    }

    /**
     * Every message goes through LoggerU at info level with a fixed prefix, so all logs from this
     * adapter can be filtered together.
     */
    private void writeLog(String s) {
        LoggerU.i("[game602] log: " + s);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        writeLog(" onCreate");
        super.onCreate(activity, savedInstanceState);
        // Runs after the base onCreate, so the permission prompt appears as soon as the activity
        // is created.
        requestPermissions(activity);
    }

    @Override
    protected void initPlatform(Context context, GameUInitListener initListener) {
        writeLog("[PlatformSDK] init");
        // The field is static, so this replaces the listener for every instance; initSdkSucess and
        // initSdkFial call it later.
        this.initListener = initListener;
        GameUParams params = GameUSDK.getInstance().getParams();
        // Without configured params, init fails at once with code -1 and Game602Sdk is never
        // touched.
        if (params == null) {
            Log.e("GameUSDK", "未配置appid/appkey，请检查");
            initListener.initFail(-1, "未配置appid/appkey，请检查");
            return;
        }
        // An "island" value of 1 selects landscape; any other value gives portrait.
        isLandScape = params.getInt("island") == 1;
        loginKey = params.getString("LOGIN_KEY");

        writeLog("sdk, appKey:" + gameId + "  merchantAppId:" + appId);
        // The receiver's logout and account-switch callbacks call this listener, so init is
        // refused before registering anything if it is absent.
        switchAccountListener = GameUSDK.getInstance().getSwitchAccountListener();
        if (switchAccountListener == null) {
            Log.e("GameUSDK", "[init] failed,请在init接口前设置切换账号回调，参考： GameUSDK.getInstance().setSwitchAccountListener()");
            initListener.initFail(-1, "请在init接口前设置切换帐号回调，详见文档");
            return;
        }
        writeLog("Game602Sdk:regest");
        // The receiver must be registered before initSdk so that the init result reaches
        // initListener. The context has to be an Activity because of the cast.
        Game602Sdk.getIntence().regest((Activity) context, receiver);
        if (isLandScape) {
            writeLog("Game602Sdk:initSdk");
            Game602Sdk.getIntence().initSdk(GameOrientation.LANDSCAPE);
        } else {
            writeLog("Game602Sdk:initSdk");
            Game602Sdk.getIntence().initSdk(GameOrientation.PORTRAIT);
        }
    }

    @Override
    protected void loginPlatform(Context context, GameULoginListener loginListener) {
        // Saved so that sendLoginSuccessReq can build the user and verify the token when the
        // asynchronous login callback arrives.
        this.platformContext = context;
        this.loginListener = loginListener;
        writeLog("Game602Sdk:login");
        // The result arrives later through loginSucess or loginFial on the receiver.
        Game602Sdk.getIntence().login(false);
    }

    /**
     * Does nothing unless a login listener is stored. Otherwise it records the uid, wraps the name
     * as pdata (for example {"name":"abc"}) and hands uid and token to loginVerifyToken for
     * verification.
     */
    private void sendLoginSuccessReq(String uid, String token, String uname) {
        if (loginListener != null) {
            puid = uid;
            JSONObject json = new JSONObject();
            try {
                // Concatenation turns a null name into the text "null" instead of leaving the key
                // out.
                json.put("name", uname + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GameUPlatformUser user = new GameUPlatformUser(platformContext);
            user.setPtoken(token);
            user.setPuid(uid);
            user.setPdata(json.toString());
            loginVerifyToken(platformContext, user, loginListener);
        }
    }

    @Override
    protected void loginSuccess(String jsondata, GameULoginListener listener) {
        // The base handling runs first; then the uid is packed as pay extra data, for example puid
        // "123" gives {"userId":"123"}.
        super.loginSuccess(jsondata, listener);
        try {
            writeLog("respData:" + jsondata);
            try {
                JSONObject extData = new JSONObject();
                // With a null puid, org.json's put removes the key, so payExtData becomes "{}".
                extData.put("userId", puid);
                payExtData = extData.toString();
                writeLog("set payExtData:" + payExtData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void payPlatform(final Context context, GameUOrder order, String moid, String data, GameUPayListener payListener) {
        // Stored statically; paySucess, payFail and payCancel on the receiver report to it.
        this.payListener = payListener;
        // A null context starts no payment and calls no listener.
        if (context != null) {
            writeLog("PlatformSDK 开始支付");
            try {
                // If data is not JSON or has no "paydata" object, the exception is caught below,
                // no payment starts and no listener is called.
                final JSONObject orderJsonObj = new JSONObject(data).optJSONObject("paydata");
                writeLog("GoodsInfo:" + orderJsonObj.toString());
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // optString yields an empty string for any key missing from paydata, so
                        // all four entries are always present.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("subject", orderJsonObj.optString("subject"));
                        params.put("total_fee", orderJsonObj.optString("total_fee"));
                        params.put("game_sn", orderJsonObj.optString("game_sn"));
                        params.put("game_param", orderJsonObj.optString("game_param"));
                        writeLog("Game602Sdk:pay");
                        Game602Sdk.getIntence().pay(params);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void logout(Context context, GameULogoutListener logoutListener) {
        // The result comes through loginOutSucess or swichLogin, which report to
        // switchAccountListener rather than the stored logoutListener.
        super.logout(context, logoutListener);
        this.logoutListener = logoutListener;
        try {
            writeLog("Game602Sdk:SwichLogin");
            Game602Sdk.getIntence().SwichLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void reportData(GameUGameData data) {
        super.reportData(data);
        writeLog("start reportData" + data.toString());
        // Only types 1002, 1003 and 1004 are forwarded; any other, for example 1001, is logged and
        // dropped.
        if (!(data.getDataType() == 1002
                || data.getDataType() == 1003
                || data.getDataType() == 1004)) {
            writeLog("data type :" + data.getDataType() + ",ignore!");
            return;
        }
        mGameData = data;
        // The default never survives, because the filter above guarantees one of the three cases
        // matches: 1003 is login, 1002 is role creation, 1004 is level-up.
        SubmitType upType = SubmitType.LOGIN_GAME;
        switch (data.getDataType()) {
            case 1003:
                upType = SubmitType.LOGIN_GAME;
                break;
            case 1002:
                upType = SubmitType.CREATE_ROLE;
                break;
            case 1004:
                upType = SubmitType.UPLEVEL_ROLE;
                break;
        }
        reportUserInfo(data, upType);
    }

    /* 上传玩家数据 */
    private void reportUserInfo(GameUGameData data, SubmitType submitType) {
        // A report without a zone id is silently not sent.
        if (data != null && data.getZoneId() != null) {
            String moneyNum = data.getConsumeCoin();
            if (moneyNum != null && moneyNum.isEmpty()) {
            }
            writeLog("Game602Sdk:upRoleInfor");
            RoleInfo roleInfo = new RoleInfo();
            // String concatenation converts numbers to text and null values to "null".
            roleInfo.setBalance("" + data.getBalance());
            // Fields with no counterpart in the game data are sent as empty strings.
            roleInfo.setBalanceID("");
            roleInfo.setBalancename("");
            roleInfo.setCreateTime("" + data.getRoleCTime());
            roleInfo.setPartyid("");
            roleInfo.setPartyName("" + data.getPartyName());
            roleInfo.setPartyroleName("");
            roleInfo.setPower("" + data.getPower());
            roleInfo.setProfessionid("");
            roleInfo.setProfessionName("" + data.getRoleType());
            roleInfo.setRoleId("" + data.getRoleId());
            roleInfo.setRoleLevel("" + data.getRoleLevel());
            roleInfo.setRoleName("" + data.getRoleName());
            roleInfo.setSubmitType(submitType);
            roleInfo.setUplevelTime("" + data.getRoleLevelMTime());
            roleInfo.setPartyroleid("");
            roleInfo.setVipLevel("" + data.getVipLevel());
            roleInfo.setZoneId("" + data.getZoneId());
            roleInfo.setZoneName("" + data.getZoneName());
            // Server id and name reuse the zone id and name.
            roleInfo.setServerId("" + data.getZoneId());
            roleInfo.setServerName("" + data.getZoneName());
            // Role time reuses the level-change time, like the uplevel time above.
            roleInfo.setRoleTime("" + data.getRoleLevelMTime());
            Game602Sdk.getIntence().upRoleInfor(roleInfo);
        }
    }

    @Override
    public void exit(Context context, GameUExitListener listener) {
        super.exit(context, listener);
        this.exitListener = listener;
        this.exitContext = context;
        writeLog("exit");
        writeLog("Game602Sdk:exit");
        // Only exitSucess reports back, through exitListener; cancel and failure are just logged.
        Game602Sdk.getIntence().exit();

    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((Activity) platformContext).setIntent(intent);

    }

    @Override
    public void onRestart() {
        Log.i("Lifecycle listener-->>", "onRestart");
        super.onRestart();
        Game602Sdk.getIntence().onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("Lifecycle listener-->>", "onStart");
        Game602Sdk.getIntence().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("Lifecycle listener-->>", "onResume");
        Game602Sdk.getIntence().onResume();
        // The float view is shown only once init has succeeded, and onPause hides it under the
        // same rule.
        if (isInited) {
            Game602Sdk.getIntence().showFloatView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("Lifecycle listener-->>", "onPause");
        Game602Sdk.getIntence().onPause();
        if (isInited) {
            Game602Sdk.getIntence().hintFloatView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("Lifecycle listener-->>", "onStop");
        Game602Sdk.getIntence().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Lifecycle listener-->>", "onDestroy");
        // The stored exit context is released before Game602Sdk is told the activity is being
        // destroyed.
        exitContext = null;
        Game602Sdk.getIntence().onDestroy();
    }

    /**
     * Receives every Game602Sdk result. Each callback logs and, where a listener exists for that
     * outcome, forwards it with code -1 for failures.
     */
    private Game602BrocastReceiver receiver = new Game602BrocastReceiver() {


        /**
         * sdk初始化成功
         */
        @Override
        protected void initSdkSucess() {
            writeLog("初始化成功！");
            // The flag is set before notifying the listener, so a resume triggered during
            // initSuccess already shows the float view.
            isInited = true;
            initListener.initSuccess();
        }

        /**
         * sdk初始化失败
         */
        @Override
        protected void initSdkFial() {
            writeLog("初始化失败！");
            initListener.initFail(-1, "初始化失败！");
        }

        /**
         * sdk登录成功
         */
        @Override
        protected void loginSucess() {
            writeLog("登录成功！");
            // If the SDK has no user info, nothing is verified and loginListener is never called.
            UserInfor userInfor = Game602Sdk.getIntence().getUserInfor();
            if (userInfor != null) {
                String user_id = userInfor.getUser_id();
                String name = userInfor.getUser_name();
                String session_token = userInfor.getSession_token();
                sendLoginSuccessReq(user_id, session_token, name);
                // The float view is shown right after login is forwarded, regardless of isInited.
                Game602Sdk.getIntence().showFloatView();
            }
        }

        /**
         * 角色信息上传成功
         */
        @Override
        protected void upRoleInfor() {
            writeLog("角色信息上传成功！");
        }

        /**
         * sdk登录失败
         */
        @Override
        protected void loginFial() {
            writeLog("登录失败！");


            // Guards against a login failure that arrives before any loginPlatform call.
            if (loginListener != null)// go back login result
            {
                loginListener.loginFail(-1, "登录失败！");
            }
        }

        /**
         * 实名认证成功
         */
        @Override
        protected void realNameSucess() {
            writeLog("实名认证成功！");
        }

        /**
         * 实名认证失败
         */
        @Override
        protected void realNameFial() {
            writeLog("实名认证失败！");
        }

        /**
         * sdk注销成功
         */
        @Override
        protected void loginOutSucess() {
            writeLog("注销成功！");
            // A logout and an account switch both reach the game as logoutSuccess on the
            // switch-account listener.
            switchAccountListener.logoutSuccess();
        }

        /**
         * sdk注销失败
         */
        @Override
        protected void loginOutFial() {
            writeLog("注销失败！");
        }

        /**
         * 切换账号
         */
        @Override
        protected void swichLogin() {
            writeLog("账号切换！");
            switchAccountListener.logoutSuccess();
        }

        /**
         * 退出成功
         */
        @Override
        protected void exitSucess() {
            writeLog("退出成功！");
            // Uses the listener saved by the latest exit call.
            exitListener.exitSuccess();

        }

        /**
         * 取消退出
         */
        @Override
        protected void exitCancel() {
            writeLog("取消退出！");
        }

        @Override
        protected void exitFial() {
            writeLog("退出失败！");

        }

        /**
         * 支付成功
         */
        @Override
        protected void paySucess() {
            writeLog("支付成功！");
            payListener.paySuccess();
        }

        /**
         * 支付失败
         */
        @Override
        protected void payFial() {
            writeLog("支付失败！");
            payListener.payFail(-1, "支付失败！");
        }

        /**
         * 取消支付
         */
        @Override
        protected void payCancel() {
            writeLog("支付取消！");
            // Cancellation is reported as a failure with the same code -1; only the message tells
            // it apart from payFial.
            payListener.payFail(-1, "支付取消！");
        }


    };

    private void requestPermissions(Context activity) {
        // Requests both permissions together with request code 1.
        String[] permissions = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int requestCode = 1;
        try {
            // The request is made if either permission is missing.
            if (ContextCompat.checkSelfPermission(activity, permissions[0])
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, permissions[1])
                    != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions((Activity) activity, permissions, requestCode);

            }
        } catch (Exception e) {
            // If checking throws, both permissions are requested anyway.
            ActivityCompat.requestPermissions((Activity) activity, permissions, requestCode);
        }


    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        }
        // The grant results are always passed on to the base class.
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        writeLog("onActivityResult:");
        // Forwarded after the base class so that Game602Sdk sees results from activities it
        // started.
        Game602Sdk.getIntence().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passed on so that Game602Sdk can adapt its views to the new configuration.
        Game602Sdk.getIntence().onConfigurationChanged(newConfig);
    }


}
