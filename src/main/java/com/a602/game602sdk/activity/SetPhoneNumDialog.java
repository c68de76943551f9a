/*
 * Builds a modal dialog that either binds a new phone number or unbinds the one already bound,
 * choosing the mode once from the title passed to getIntence. getIntence keeps at most one live
 * instance. Its constructor runs initDialog, which configures the Dialog and calls setView to
 * inflate the layout, pick the mode and wire listeners through initListener. Clicks validate input
 * and hand a parameter map plus the shared handler to HttpUtils. The handler's message codes drive
 * the code-request countdown and apply a bind or unbind result to the cached user bean and the
 * local database, and dismissing the dialog clears the static instance and cancels pending handler
 * messages.
 */
package com.a602.game602sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a602.game602sdk.bean.GameUserBean;
import com.a602.game602sdk.db.DbTableNameUtils;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.HttpUtils;
import com.a602.game602sdk.utils.SqlLiteUtils;
import com.a602.game602sdk.utils.ToastUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.utils.ViewSizeUtils;
import com.a602.game602sdk.view.CustomLinearlayout;

import java.util.HashMap;

/**
 * Dialog for binding a phone number or, when a non-empty title is passed, unbinding the one
 * already bound. Only one instance exists at a time, and it is cleared again when the dialog is
 * dismissed or replaced once its activity is destroyed.
 */
public class SetPhoneNumDialog {
    //绑定或者解绑
    private Dialog dialog;
    private LinearLayout baseLayout;
    private TextView tvSentMsg;
    private EditText etCode;
    private TextView btnGetCode;
    private EditText etUnsetCode;
    private TextView btnGetUnsetCode;
    private TextView btnUnboudle;
    /**
     * Input for the new number in bind mode; its watcher shows or hides btnGetCode and trims input
     * to 11 characters.
     */
    private EditText etPhone;
    private TextView tvSum;
    private Activity activity;
    private final String title;
    /**
     * Number shown and sent when unbinding; bandingPhone overwrites it with the number just
     * submitted so the bind-success branch of handler can store it.
     */
    private String phone;
    private View inflate;
    private View ivPublicBack;

    private SetPhoneNumDialog(Activity activity, String title, String phone) {
        this.activity = activity;
        this.title = title;
        this.phone = phone;
        initDialog();
    }

    /**
     * Holds the one live dialog; set by getIntence and set back to null by the dismiss listener.
     */
    private static SetPhoneNumDialog setPhoneNumDialog;

    /**
     * While an instance exists and its activity is alive, later calls return it unchanged and ignore
     * their activity, title and phone. New arguments take effect only after a dismiss has cleared
     * the instance or its activity is destroyed.
     */
    public static SetPhoneNumDialog getIntence(Activity activity, String title, String phone) {
        if (setPhoneNumDialog == null || setPhoneNumDialog.activity.isDestroyed()) {
            synchronized (SetPhoneNumDialog.class) {
                // Checked again under the lock so two threads that pass the first test cannot both
                // build a dialog; a destroyed activity counts as no instance, so a new one is
                // built on the caller's activity.
                if (setPhoneNumDialog == null || setPhoneNumDialog.activity.isDestroyed()) {
                    setPhoneNumDialog = new SetPhoneNumDialog(activity, title, phone);
                }
            }
        }
        return setPhoneNumDialog;
    }

    private void setData() {
    }

    private void setView() {
        // Layout, view, string and style ids are looked up by resource name through CommonUtils,
        // so renaming a resource breaks these lookups at run time rather than at compile time.
        inflate = View.inflate(activity, CommonUtils.getLyoutId(activity, "s602_activity_set_user_mobile"), null);
        baseLayout = (LinearLayout) inflate.findViewById(CommonUtils.getVId(activity, "uuuo_activity_set_user_name"));
        ViewSizeUtils.setSizeL(activity, baseLayout, 360, 310, 0, 0, 0, 0);
        inflate.findViewById(CommonUtils.getVId(activity, "v_base")).setVisibility(View.GONE);
        ivPublicBack = inflate.findViewById(CommonUtils.getVId(activity, "iv_public_back"));
        ivPublicBack.setVisibility(View.VISIBLE);
        TextView title_view = (TextView) inflate.findViewById(CommonUtils.getVId(activity, "tv_public_title"));
        // Any non-empty title selects unbind mode: it replaces the default bind heading and sets
        // isJbsjh, which decides every later branch between the two modes.
        if (!TextUtils.isEmpty(title) && title != null) {
            title_view.setText(title);
            isJbsjh = true;
        } else {
            title_view.setText(CommonUtils.getStringId(activity, "bdsj"));
        }
        LinearLayout lin_bdsjh = (LinearLayout) inflate.findViewById(CommonUtils.getVId(activity, "lin_bdsjh"));
        LinearLayout lin_jdsjh = (LinearLayout) inflate.findViewById(CommonUtils.getVId(activity, "lin_jdsjh"));
        // Both sections are inflated and only one is made visible, so the fields of the hidden
        // section still exist but are never shown.
        if (isJbsjh) {
            lin_jdsjh.setVisibility(View.VISIBLE);
            lin_bdsjh.setVisibility(View.GONE);
        } else {
            lin_bdsjh.setVisibility(View.VISIBLE);
            lin_jdsjh.setVisibility(View.GONE);
        }
        btnGetCode = (TextView) inflate.findViewById(CommonUtils.getVId(activity, "btn_get_code"));
        //验证码
        etCode = (EditText) inflate.findViewById(CommonUtils.getVId(activity, "edt_auth_code"));

        //用户手机号
        CustomLinearlayout cl_user_mobile = (CustomLinearlayout) inflate.findViewById(CommonUtils.getVId(activity, "edt_user_mobile"));
        etPhone = cl_user_mobile.getEditText();
        etPhone.setHint("手机号");
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        View lin_set_user_mobile = inflate.findViewById(CommonUtils.getVId(activity, "lin_set_user_mobile"));
        ViewSizeUtils.setSizeL(activity, lin_set_user_mobile, 280, 96, 40, 0, 40, 28);
        //提交
        tvSum = (TextView) inflate.findViewById(CommonUtils.getVId(activity, "submit"));
        ViewSizeUtils.setSizeL(activity, tvSum, 280, 48, 40, 0, 40, 61);

        //解绑验证码
        etUnsetCode = (EditText) inflate.findViewById(CommonUtils.getVId(activity, "edt_unset_code"));
        //解绑获取验证码
        btnGetUnsetCode = (TextView) inflate.findViewById(CommonUtils.getVId(activity, "btn_get_unsset_code"));
        //解绑手机号
        btnUnboudle = (TextView) inflate.findViewById(CommonUtils.getVId(activity, "unboudle"));
        ViewSizeUtils.setSizeL(activity, btnUnboudle, 280, 48, 40, 0, 40, 61);
        tvSentMsg = (TextView) inflate.findViewById(CommonUtils.getVId(activity, "tv_sent_show_msg"));
        ViewSizeUtils.setSizeL(activity, tvSentMsg, 0, 0, 72, 0, 71, 31);
        if (isJbsjh) {
            // In unbind mode btnGetCode is pointed at the unbind section's code button, so the
            // countdown in handler and the click listener added in initListener act on the visible
            // button; this must happen before initListener runs.
            btnGetCode = btnGetUnsetCode;
            if (!TextUtils.isEmpty(phone)) {
                tvSentMsg.setText("已绑定手机号 " + phone);
                if (phone.length() >= 11) {
                    // Numbers of 11 or more characters are masked, e.g. 13812345678 shows as
                    // 138****5678 (characters 0 to 2, four stars, then everything from index 7);
                    // shorter values are shown in full.
                    tvSentMsg.setText("已绑定手机号 " + phone.substring(0, 3) + "****" + phone.substring(7));
                }
            }
        }
        View lin_unset_user_mobile = inflate.findViewById(CommonUtils.getVId(activity, "lin_unset_user_mobile"));
        ViewSizeUtils.setSizeL(activity, lin_unset_user_mobile, 280, 48, 40, 0, 40, 28);
        dialog.setContentView(inflate);
        setData();
        // Listeners are attached last, after btnGetCode has been reassigned for unbind mode.
        initListener();
    }

    private void getYzCode(String phone) {
        // Empty or invalid numbers stop here with a toast and no request is sent.
        if (TextUtils.isEmpty(phone) || !CommonUtils.isPhoneNumberValid(phone)) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "dhhsryw"));
            return;
        }
        // Only the number goes into this request, while the bind and unbind requests also carry
        // the login token and user id.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        HttpUtils.postGetCode(activity, map, handler, btnGetCode);

    }

    /**
     * Shared by the code, bind and unbind requests: what 1 is a countdown tick, 3 an unbind
     * result, and every other value is handled as a bind result. Being a field with an
     * initializer, it exists before the constructor body runs initDialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //将倒计时效果加在这里
                if (timeCode > 0) {
                    // Each tick lowers timeCode by one and schedules the next tick a second later,
                    // e.g. from 60 the button shows (59) and so on down to (0); the tick after
                    // that finds 0 and restores the button.
                    timeCode--;
                    btnGetCode.setText(CommonUtils.getStringId(activity, "cxhq") + "(" + timeCode + ")");
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // Resetting to 60 lets the next code request start a full count again.
                    timeCode = 60;
                    btnGetCode.setClickable(true);
                    btnGetCode.setTextColor(Color.parseColor("#fd8619"));
                    btnGetCode.setText(CommonUtils.getStringId(activity, "hqyzm"));
                }
            } else if (msg.what == 3) {
                ToastUtils.showText(CommonUtils.getStringId(activity, "jbdcg"));
                // Unbinding clears the number both on the cached user bean and in the database row
                // whose user-name column matches the current user, then closes the dialog and
                // broadcasts com.mine_refrash.
                GameUserBean gameUserBean = ToolsBeanUtils.getIntence().getGameUserBean();
                gameUserBean.setMobile("");
                ContentValues contentValues = new ContentValues();
                contentValues.put(DbTableNameUtils.USER_TELE_NUMBER, "");
                HashMap<String, String> values = new HashMap<>();
                values.put(DbTableNameUtils.USER_NAME, gameUserBean.getUser_name());
                SqlLiteUtils.getIntence().upData(activity, contentValues, values);
                closDia();
                activity.sendBroadcast(new Intent("com.mine_refrash"));
            } else {
                // The stored number is the one sent with the request, kept in phone by bandingPhone.
                ToastUtils.showText(CommonUtils.getStringId(activity, "bdcg"));
                GameUserBean gameUserBean = ToolsBeanUtils.getIntence().getGameUserBean();
                gameUserBean.setMobile(phone);
                ContentValues contentValues = new ContentValues();
                contentValues.put(DbTableNameUtils.USER_TELE_NUMBER, phone);
                HashMap<String, String> values = new HashMap<>();
                values.put(DbTableNameUtils.USER_NAME, gameUserBean.getUser_name());
                SqlLiteUtils.getIntence().upData(activity, contentValues, values);
                // Same database update as the unbind branch, but writing the submitted number
                // instead of an empty string.
                closDia();
                activity.sendBroadcast(new Intent("com.mine_refrash"));
            }
        }
    };

    //获取验证码以后的倒计时
    private int timeCode = 60;
    /**
     * True in unbind mode; set only by setView from the title and read when the code button is
     * clicked.
     */
    private boolean isJbsjh = false;

    private void initDialog() {
        dialog = new Dialog(activity, CommonUtils.getStyleId(activity, "activity_login"));
        dialog.setCanceledOnTouchOutside(false); // 点击屏幕不消失
        dialog.setCancelable(false);//点击物理按键不消失
        // Dismissal by any path clears the static instance, so the next getIntence builds a fresh
        // dialog with its new arguments, and removes queued messages so a running countdown stops.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (setPhoneNumDialog != null) {
                    setPhoneNumDialog = null;
                }
                handler.removeCallbacksAndMessages(null);
            }
        });
        // setView ends with setContentView on the Dialog, so the Dialog must be created first.
        setView();
    }

    private void initListener() {
        ivPublicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closDia();
            }
        });
        tvSum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bandingPhone();
            }
        });
        btnUnboudle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBanding();
            }
        });

        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In unbind mode the code is requested for the stored bound number, not for the
                // hidden phone field.
                if (isJbsjh) {
                    getYzCode(phone);
                } else {
                    getYzCode(etPhone.getText().toString());
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 11 characters that pass validation reveal the code button and move focus
                // to the code field; an invalid 11-character value or any shorter input hides the
                // button.
                if (s.length() == 11) {
                    if (CommonUtils.isPhoneNumberValid(s.toString())) {
                        btnGetCode.setVisibility(View.VISIBLE);
                        etCode.setFocusable(true);
                        etCode.setFocusableInTouchMode(true);
                        etCode.requestFocus();
                    } else {
                        btnGetCode.setVisibility(View.GONE);
                    }
                } else if (s.length() > 11) {
                    // Longer input is cut to its first 11 characters, e.g. a pasted 138123456789
                    // becomes 13812345678; setText runs this watcher again with the 11-character
                    // text before the cursor is moved to the end.
                    etPhone.setText(s.subSequence(0, 11).toString());
                    etPhone.setSelection(11);
                    if (CommonUtils.isPhoneNumberValid(s.subSequence(0, 11).toString())) {
                        btnGetCode.setVisibility(View.VISIBLE);
                    } else {
                        btnGetCode.setVisibility(View.GONE);
                    }
                } else {
                    btnGetCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action submits the bind just like the submit button; other
                // actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    bandingPhone();
                    return true;
                }
                return false;
            }
        });
        etUnsetCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    unBanding();
                    return true;
                }
                return false;
            }
        });
    }

    private void unBanding() {
        hideKeyboard();
        //不需要获取EDITTEXT的值
        String phoneE = phone;
        String code = etUnsetCode.getText().toString();
        // The stored number is validated because it is what the request sends; an empty stored
        // number stops here with a toast.
        if (TextUtils.isEmpty(phoneE) || !CommonUtils.isPhoneNumberValid(phoneE)) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "dhhsryw"));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "yzmsryw"));
            return;
        }
        GameUserBean gameUserBean = ToolsBeanUtils.getIntence().getGameUserBean();
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("mobile", phoneE);
        // The cached user bean supplies the login token and user id that identify the account to
        // unbind.
        map.put("login_token", gameUserBean.getLogin_token());
        map.put("user_id", gameUserBean.getUser_id());
        HttpUtils.postUnBandPhone(activity, map, handler);
    }

    private void bandingPhone() {
        hideKeyboard();

        String phoneE = etPhone.getText().toString();
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(phoneE) || !CommonUtils.isPhoneNumberValid(phoneE)) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "dhhsryw"));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showText(CommonUtils.getStringId(activity, "yzmsryw"));
            return;
        }
        GameUserBean gameUserBean = ToolsBeanUtils.getIntence().getGameUserBean();
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("mobile", phoneE);
        map.put("login_token", gameUserBean.getLogin_token());
        map.put("user_id", gameUserBean.getUser_id());
        // Saved before the request so the bind-success branch of handler stores the number that
        // was sent.
        phone = phoneE;
        HttpUtils.postBandPhone(activity, map, handler);
    }

    private void hideKeyboard() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when a view of the activity has focus and a window token;
        // otherwise nothing happens.
        if (imm.isActive()) {
            if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void closDia() {
        // Dismissing fires the listener set in initDialog, which clears the singleton and pending
        // messages.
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
