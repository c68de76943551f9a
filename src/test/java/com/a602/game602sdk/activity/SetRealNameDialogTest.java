/*
 * Checks the real-name verification dialog that opens after an unverified user logs in.
 * loginUnverified keeps that dialog in a field, view finds widgets in it by resource name, and
 * fill types a name and an ID number and presses submit. Outcomes are read from toasts, the
 * GameUSDK log tag, the app's SQLite database, and whether a dialog is showing after the main
 * looper's clock is advanced.
 */
package com.a602.game602sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.a602.game602sdk.utils.RealNameTimeHandler;
import com.a602.game602sdk.view.CustomLinearlayout;
import com.game.AppActivity;
import com.game.usdk.GameTestBase;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetRealNameDialogTest extends GameTestBase {
    private Dialog dialog;

    /** Login of a new, unverified user opens the real-name dialog. */
    private void loginUnverified(boolean mustRealName) throws Exception {
        startGame(mustRealName);
        initAndLogin();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    private View view(String name) {
        return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /**
     * Each call is one submit attempt that overwrites both fields, so a test can retry different
     * values in the same dialog.
     */
    private void fill(String name, String idCard) {
        ((CustomLinearlayout) view("edit_user_real_name")).getEditText().setText(name);
        ((CustomLinearlayout) view("edt_user_real_name_id")).getEditText().setText(idCard);
        view("submit").performClick();
    }

    /**
     * Matches only the end of the message, so any prefix the SDK adds is ignored.
     */
    private boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameUSDK")) {
            if (item.msg.endsWith(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void submitVerifiesTheUser() throws Exception {
        loginUnverified(false);
        fill("张三", "11010519491231002X");
        // The server answers asynchronously, so the looper is pumped until the success toast
        // appears.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "认证成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(dialog.isShowing());
        // Runs work still posted to the main looper, so the result log line exists before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("实名认证成功！"));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("game602sdk.db").getPath(), null, 0);
        Cursor cursor = db.rawQuery("SELECT realname FROM user", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("张三", cursor.getString(0));
        cursor.close();
        db.close();
        // Arms the ninety-minute timer by hand. After 90 simulated minutes the latest dialog is
        // still the dismissed one, so a verified user is not asked again.
        RealNameTimeHandler.getIntence().ninetyAfter();
        shadowOf(Looper.getMainLooper()).idleFor(90, TimeUnit.MINUTES);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusesBadNamesAndIdNumbersWithoutSending() throws Exception {
        loginUnverified(false);
        // The name check rejects an empty name and then Latin letters. The third try changes only
        // the last character of a valid number, so its check character no longer matches.
        fill("", "11010519491231002X");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        fill("Zhang San", "11010519491231002X");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        fill("张三", "110105194912310021");
        assertEquals("请输入正确号码", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void cancelBringsTheDialogBackAfterNinetyMinutes() throws Exception {
        loginUnverified(false);
        assertEquals(View.VISIBLE, view("iv_public_back").getVisibility());
        view("iv_public_back").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(logged("实名认证失败！"));
        // 89 minutes is one short of the delay, so nothing reopens. The extra minute reaches 90,
        // and a fresh real-name dialog shows with its title.
        shadowOf(Looper.getMainLooper()).idleFor(89, TimeUnit.MINUTES);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("实名认证", ((TextView) ShadowDialog.getLatestDialog().findViewById(
                activity.getResources().getIdentifier("tv_public_title", "id", activity.getPackageName()))).getText().toString());
    }

    @Test
    public void aNewActivityGetsANewDialog() throws Exception {
        loginUnverified(false);
        // The controller is replaced, so stopGame tears down the new activity. showDia must then
        // build a dialog for that activity instead of reusing the one tied to the destroyed
        // activity.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        SetRealNameDialog.getIntence(controller.get()).showDia();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void mandatoryModeHidesTheBackView() throws Exception {
        loginUnverified(true);
        assertEquals(View.GONE, view("iv_public_back").getVisibility());
    }

    @Test
    public void noticeExplainsRealNameVerification() throws Exception {
        loginUnverified(false);
        view("tv_public_title_wh").performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
