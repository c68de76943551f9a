/*
 * Robolectric tests that drive SetPhoneNumDialog from the float view. They cover binding then
 * unbinding a number, a fresh dialog for a fresh activity, and input checks that block a request
 * before it is sent. Results are checked on screen, in ToolsBeanUtils and in the tele_number
 * column of game602sdk.db.
 */
package com.a602.game602sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.view.CustomLinearlayout;
import com.game.AppActivity;
import com.game.usdk.GameTestBase;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetPhoneNumDialogTest extends GameTestBase {
    private static final String PHONE = "13812345678";
    private Dialog dialog;

    /** Logs in, puts the real-name prompt aside and opens the phone dialog from the float view. */
    private void openFromFloatView() throws Exception {
        // An empty events list is taken to mean the game isn't running yet. Later calls in the
        // same test only reopen the dialog.
        if (events.isEmpty()) {
            startGame(false);
            initAndLogin();
            // Closes the real-name dialog so that the latest dialog afterwards is the phone
            // dialog.
            ShadowDialog.getLatestDialog().dismiss();
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // addContentView appends the float view to the content frame, so the last child is
        // clicked.
        content.getChildAt(content.getChildCount() - 1).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    private TextView view(String name) {
        return (TextView) dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private void click(String name) {
        view(name).performClick();
    }

    /**
     * Replies come from a background thread through the main looper, so the toast is polled for
     * instead of checked at once.
     */
    private void awaitToast(final String text) {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private String savedNumber() {
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE. Only the first row of the user table is read.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("game602sdk.db").getPath(), null, 0);
        Cursor cursor = db.rawQuery("SELECT tele_number FROM user", null);
        cursor.moveToFirst();
        String number = cursor.getString(0);
        cursor.close();
        db.close();
        return number;
    }

    @Test
    public void bindsANumberThenUnbindsIt() throws Exception {
        openFromFloatView();
        ((CustomLinearlayout) dialog.findViewById(activity.getResources().getIdentifier("edt_user_mobile", "id",
                activity.getPackageName()))).getEditText().setText(PHONE);
        assertEquals(View.VISIBLE, view("btn_get_code").getVisibility());
        click("btn_get_code");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The countdown starts only after send_code succeeded; 59 shows the first tick.
                return view("btn_get_code").getText().toString().equals("重新获取(59)");
            }
        });
        assertFalse(view("btn_get_code").isClickable());
        // A wrong code must produce the server's error toast, and the dialog must stay open for
        // the retry below.
        view("edt_auth_code").setText("wrong");
        click("submit");
        awaitToast("验证码错误");
        view("edt_auth_code").setText(smsCodes.get(PHONE));
        click("submit");
        awaitToast("绑定成功");
        assertFalse(dialog.isShowing());
        assertEquals(PHONE, ToolsBeanUtils.getIntence().getGameUserBean().getMobile());
        assertEquals(PHONE, savedNumber());

        openFromFloatView();
        // The masked form keeps the first three and last four digits.
        assertEquals("已绑定手机号 138****5678", view("tv_sent_show_msg").getText().toString());
        // Cleared so that the wait below sees only the code sent for unbinding.
        smsCodes.clear();
        click("btn_get_unsset_code");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return smsCodes.containsKey(PHONE);
            }
        });
        view("edt_unset_code").setText(smsCodes.get(PHONE));
        click("unboudle");
        awaitToast("解绑定成功");
        assertFalse(dialog.isShowing());
        // Unbinding leaves an empty string, not null, both in memory and in the database.
        assertEquals("", ToolsBeanUtils.getIntence().getGameUserBean().getMobile());
        assertEquals("", savedNumber());
    }

    @Test
    public void aNewActivityGetsANewDialog() throws Exception {
        openFromFloatView();
        // The old activity is destroyed and a new one built, so the dialog shown next must not be
        // the instance tied to the old activity.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        SetPhoneNumDialog.getIntence(controller.get(), "", "").showDia();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusesABadNumberOrAnEmptyCodeWithoutSending() throws Exception {
        openFromFloatView();
        TextView phone = ((CustomLinearlayout) dialog.findViewById(activity.getResources().getIdentifier("edt_user_mobile", "id",
                activity.getPackageName()))).getEditText();
        click("submit");
        assertEquals("电话号输入有误", ShadowToast.getTextOfLatestToast());
        // The second digit is 2, so the number doesn't match the 1[3-9] pattern in
        // CommonUtils.isPhoneNumberValid.
        phone.setText("12812345678");
        // The get-code button is hidden while the number is invalid.
        assertEquals(View.GONE, view("btn_get_code").getVisibility());
        click("submit");
        assertEquals("电话号输入有误", ShadowToast.getTextOfLatestToast());
        phone.setText(PHONE);
        click("submit");
        assertEquals("验证码输入有误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // smsCodes stays empty, so none of the rejected submits sent a code request.
        assertTrue(smsCodes.isEmpty());
    }
}
