/*
 * Tests the Game602 platform's public calls end to end against the local AccountServer: init,
 * login, pay, role reports, logout, exit and the lifecycle hooks. Each test starts the game,
 * drives one call and waits on recorded listener events. It then checks the server's records, the
 * app's SQLite user table, dialogs, toasts or the float view. Event positions are relied on: after
 * initAndLogin, index 0 holds initSuccess and index 1 holds loginSuccess.
 */
package com.game.usdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.bean.UserInfor;
import com.game.usdk.GameTestBase;
import com.game.usdk.GameUSDK;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Game602PlatformSDKTest extends GameTestBase {

    /**
     * The float view is taken to be the last child added to the activity's content view.
     */
    private View floatView() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void initNeedsTheSwitchAccountListener() throws Exception {
        startGame(false);
        GameUSDK.getInstance().setSwitchAccountListener(null);
        platform.init(activity, this);
        // Without the listener, init fails at once, so the event is read without waiting.
        assertEquals("initFail 请在init接口前设置切换帐号回调，详见文档", events.get(0));
        GameUSDK.getInstance().setSwitchAccountListener(this);
        platform.init(activity, this);
        waitFor("initSuccess");
    }

    @Test
    public void initFailsWithoutTheServer() throws Exception {
        startGame(false);
        // With the server stopped, init's request fails, giving initFail and the network toast.
        server.stop();
        platform.init(activity, this);
        waitFor("initFail 初始化失败！");
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginKeepsTheUserAndAsksForRealName() throws Exception {
        startGame(false);
        initAndLogin();
        UserInfor user = Game602Sdk.getIntence().getUserInfor();
        // The login payload is JSON after the "loginSuccess " prefix; pdata is itself a JSON
        // string holding the user name.
        JSONObject loginData = new JSONObject(events.get(1).substring("loginSuccess ".length()));
        assertEquals(user.getUser_id(), loginData.getString("puid"));
        assertEquals(user.getSession_token(), loginData.getString("token"));
        assertEquals(user.getUser_name(), new JSONObject(loginData.getString("pdata")).getString("name"));
        assertEquals(user.getUser_id(), new JSONObject(platform.payExtData).getString("userId"));
        assertEquals("账号", ((TextView) floatView()).getText().toString());
        assertEquals(View.VISIBLE, floatView().getVisibility());
        // Login must persist the user id and token in game602sdk.db under the user's name.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("game602sdk.db").getPath(), null, 0);
        Cursor cursor = db.rawQuery("SELECT user_id, login_token FROM user WHERE user_name = ?", new String[]{user.getUser_name()});
        assertTrue(cursor.moveToFirst());
        assertEquals(user.getUser_id(), cursor.getString(0));
        assertEquals(user.getSession_token(), cursor.getString(1));
        cursor.close();
        db.close();
        // A user who is logged in but not yet verified sees the real-name dialog even though this
        // server was started with mustRealName false.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("实名认证", ((TextView) ShadowDialog.getLatestDialog().findViewById(
                activity.getResources().getIdentifier("tv_public_title", "id", activity.getPackageName()))).getText().toString());
    }

    @Test
    public void payFailsUnpaidAndSucceedsWhenBillingPays() throws Exception {
        startGame(false);
        initAndLogin();
        platform.pay(activity, new GameUOrder("60元宝", "6.00"), this);
        waitFor("pay");
        // Index 2 is the first pay result; billing answers unpaid by default, giving code -1.
        assertEquals("payFail -1 支付失败！", events.get(2));
        paid = true;
        platform.pay(activity, new GameUOrder("60元宝", "6.00"), this);
        // Waits on paySuccess because the bare "pay" prefix would already match the earlier
        // failure.
        waitFor("paySuccess");
    }

    @Test
    public void reportDataSendsRoleReportsOfThreeTypes() throws Exception {
        startGame(false);
        initAndLogin();
        // Four types are sent but three are expected at the server, where 1002, 1003 and 1004
        // arrive as CREATE_ROLE, LOGIN_GAME and UPLEVEL_ROLE.
        for (int type : new int[]{1001, 1002, 1003, 1004}) {
            GameUGameData data = new GameUGameData();
            data.setDataType(type);
            data.setZoneId("s1");
            data.setRoleId("r" + type);
            platform.reportData(data);
        }
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.roles.size() == 3;
            }
        });
        HashSet<String> sent = new HashSet<>();
        for (Map<String, String> role : server.roles) {
            sent.add(role.get("role_id") + " " + role.get("submit_type") + " " + role.get("server_id"));
        }
        assertTrue(sent.contains("r1002 CREATE_ROLE s1"));
        assertTrue(sent.contains("r1003 LOGIN_GAME s1"));
        assertTrue(sent.contains("r1004 UPLEVEL_ROLE s1"));
    }

    @Test
    public void logoutTellsTheSwitchAccountListener() throws Exception {
        startGame(false);
        initAndLogin();
        platform.logout(activity, this);
        waitFor("logoutSuccess");
        assertNull(Game602Sdk.getIntence().getUserInfor());
    }

    @Test
    public void exitWaitsForThePlayersConfirm() throws Exception {
        startGame(false);
        platform.init(activity, this);
        waitFor("initSuccess");
        platform.exit(activity, this);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Drains the looper so an exitSuccess posted by the cancel would already be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(events.contains("exitSuccess"));
        // A second exit shows a new confirm dialog, so the dialog is fetched again before its
        // positive button is pressed.
        platform.exit(activity, this);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("exitSuccess");
    }

    @Test
    public void lifecycleAsksPermissionsShowsTheFloatViewAndReleasesTheReceiver() throws Exception {
        startGame(false);
        platform.init(activity, this);
        waitFor("initSuccess");
        platform.onResume();
        assertEquals(View.VISIBLE, floatView().getVisibility());
        platform.onPause();
        assertEquals(View.GONE, floatView().getVisibility());
        platform.onDestroy();
        // The phone-state permission request has been made by this point, so the last requested
        // permission is checked after onDestroy.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Passing empty permission and result arrays must not throw.
        platform.onRequestPermissionResult(1, new String[0], new int[0]);
        // After onDestroy, no receiver for the SDK's own action may stay registered.
        for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.getIntentFilter().hasAction("com.a602.game602sdk.ACTION"));
        }
    }
}
