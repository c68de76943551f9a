/*
 * Shows a real-name verification dialog where the user enters a name and an ID-card number, which
 * are checked locally and then posted with the login token. getIntence keeps at most one live
 * instance; the constructor runs initDialog, whose setView inflates the layout and whose
 * initListener wires submit and the keyboard's done action to setRealName. Any message delivered
 * to handler is treated as success: it stores the name locally, reports action 15, marks
 * RealNameTimeHandler verified, broadcasts two refresh intents and closes. The back button, shown
 * only when verification is not mandatory, reports action 16 and calls ninetyAfter instead.
 */
package com.a602.game602sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.bean.GameUserBean;
import com.a602.game602sdk.db.DbTableNameUtils;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.DialogUtils;
import com.a602.game602sdk.utils.HttpUtils;
import com.a602.game602sdk.utils.IDCard;
import com.a602.game602sdk.utils.RealNameTimeHandler;
import com.a602.game602sdk.utils.SqlLiteUtils;
import com.a602.game602sdk.utils.ToastUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.utils.ViewSizeUtils;
import com.a602.game602sdk.view.CustomLinearlayout;

import java.util.HashMap;

/**
 * 实名认证
 */
public class SetRealNameDialog {
    /**
     * Single real-name dialog instance, created lazily, cleared on dismiss and replaced once its
     * activity is destroyed.
     */
    private Dialog dialog;
    private LinearLayout baseLayout;
    private EditText etName;
    private EditText etNum;
    private Activity activity;
    private View inflate;
    private TextView submit;

    private SetRealNameDialog(Activity activity) {
        this.activity = activity;
        initDialog();
    }

    /**
     * Cleared by the dismiss listener in initDialog, so each dismissal forces a fresh dialog on
     * the next getIntence.
     */
    private static SetRealNameDialog setRealNameDialog;

    /**
     * Later calls return the existing dialog while its activity is alive and ignore the activity
     * they pass.
     */
    public static SetRealNameDialog getIntence(Activity activity) {
        if (setRealNameDialog == null || setRealNameDialog.activity.isDestroyed()) {
            synchronized (SetRealNameDialog.class) {
                // Rechecked under the lock so concurrent callers cannot both build one; a
                // destroyed activity counts as no instance.
                if (setRealNameDialog == null || setRealNameDialog.activity.isDestroyed()) {
                    setRealNameDialog = new SetRealNameDialog(activity);
                }
            }
        }
        return setRealNameDialog;
    }

    private void setView() {
        // Resource ids come from names through CommonUtils, so these strings must match the
        // resource names at run time.
        inflate = View.inflate(activity, CommonUtils.getLyoutId(activity, "s602_activity_set_user_real_name"), null);
        baseLayout = (LinearLayout) inflate.findViewById(CommonUtils.getVId(activity, "s602_activity_real_name"));
        ViewSizeUtils.setSizeL(activity, baseLayout, 360, 310, 0, 0, 0, 0);
        inflate.findViewById(CommonUtils.getVId(activity, "v_base")).setVisibility(View.GONE);
        TextView title_view = (TextView) inflate.findViewById(CommonUtils.getVId(activity, "tv_public_title"));
        title_view.setText(CommonUtils.getStringId(activity, "smrz"));
        View view_back = inflate.findViewById(CommonUtils.getVId(activity, "iv_public_back"));
        //说明
        View view_wh = inflate.findViewById(CommonUtils.getVId(activity, "tv_public_title_wh"));
        view_wh.setVisibility(View.VISIBLE);
        // When verification is mandatory the back button is hidden, and because the dialog is not
        // cancelable the user can only leave it by submitting.
        if (Game602Sdk.getIntence().isMustRealName()) {
            view_back.setVisibility(View.GONE);
        } else {
            view_back.setVisibility(View.VISIBLE);
        }
        view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling hides the keyboard, records the action, closes the dialog and only
                // then notifies RealNameTimeHandler.
                hideKeyboard();
                // 取消实名认证
                Game602Sdk.getIntence().setAction(16);
                closDia();
                RealNameTimeHandler.getIntence().ninetyAfter();
            }
        });
        // The info view opens the verification notice from DialogUtils on top of this dialog.
        view_wh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showRzNotice(activity);
            }
        });

        CustomLinearlayout edit_user_real_name = (CustomLinearlayout) inflate.findViewById(CommonUtils.getVId(activity, "edit_user_real_name"));
        etName = edit_user_real_name.getEditText();
        etName.setHint("姓名");
        etName.setInputType(InputType.TYPE_CLASS_TEXT);

        CustomLinearlayout edt_user_real_name_id = (CustomLinearlayout) inflate.findViewById(CommonUtils.getVId(activity, "edt_user_real_name_id"));
        etNum = edt_user_real_name_id.getEditText();
        etNum.setHint("身份证号");
        submit = (TextView) inflate.findViewById(CommonUtils.getVId(activity, "submit"));
        ViewSizeUtils.setSizeL(activity, submit, 280, 48, 40, 0, 40, 0);

        LinearLayout lin_real_name = (LinearLayout) inflate.findViewById(CommonUtils.getVId(activity, "lin_real_name"));
        ViewSizeUtils.setSizeL(activity, lin_real_name, 280, 96, 40, 0, 40, 28);
        dialog.setContentView(inflate);
        initListener();
    }

    private void initListener() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRealName();
            }
        });
        // Done on the ID field submits, matching the submit button; other actions return false.
        etNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setRealName();
                    return true;
                }
                return false;
            }
        });
    }

    private void setRealName() {
        hideKeyboard();
        String name = etName.getText().toString();
        String num = etNum.getText().toString();
        // Empty and malformed names give the same toast; the ID number is judged only by
        // IDCard.checkIdCardNo.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "qsrzsxm"));
            return;
        }
        if (!IDCard.checkName(name)) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "qsrzsxm"));
            return;
        }
        if (!IDCard.checkIdCardNo(num)) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "qsrzqhm"));
            return;
        }
        GameUserBean gameUserBean = ToolsBeanUtils.getIntence().getGameUserBean();

        HashMap<String, String> map = new HashMap<>();
        map.put("idcard", num);
        map.put("truename", name);
        // Only the login token identifies the user in this request; no user id is sent.
        map.put("login_token", gameUserBean.getLogin_token());
        HttpUtils.postTrueName(activity, map, handler);
    }

    /**
     * Every message is handled as a successful verification, since its what value is never
     * inspected.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.showText(CommonUtils.getStringId(activity, "rzcg"));
            GameUserBean gameUserBean = ToolsBeanUtils.getIntence().getGameUserBean();
            //认证实名 更新用户表
            ContentValues contentValues = new ContentValues();
            // The stored real name is read from the name field when the reply arrives, and the row
            // is matched by the current user name.
            contentValues.put(DbTableNameUtils.USER_REALNAME, etName.getText().toString());
            HashMap<String, String> values = new HashMap<>();
            values.put(DbTableNameUtils.USER_NAME, gameUserBean.getUser_name());
            SqlLiteUtils.getIntence().upData(activity, contentValues, values);
            activity.sendBroadcast(new Intent("com.refrash_pay_view"));
            // 实名认证成功
            Game602Sdk.getIntence().setAction(15);
            activity.sendBroadcast(new Intent("com.mine_refrash"));
            // RealNameTimeHandler is marked verified after both broadcasts and before the dialog
            // closes.
            RealNameTimeHandler.getIntence().setRealName(true);
            closDia();
        }
    };

    private void initDialog() {
        dialog = new Dialog(activity, CommonUtils.getStyleId(activity, "activity_login"));
        dialog.setCanceledOnTouchOutside(false); // 点击屏幕不消失
        dialog.setCancelable(false);//点击物理按键不消失
        // Dismissal clears the static instance and drops any message already queued on handler but
        // not yet handled.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (setRealNameDialog != null) {
                    setRealNameDialog = null;
                }
                handler.removeCallbacksAndMessages(null);
            }
        });
        // setView ends with setContentView, so the Dialog must exist before it runs.
        setView();
    }

    private void hideKeyboard() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when a focused view with a window token exists.
        if (imm.isActive()) {
            if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void closDia() {
        // Dismissing fires the listener from initDialog, which clears setRealNameDialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDia() {
        if (dialog != null) {
            dialog.show();
        }
    }

}
