/*
 * post builds the URL from the s602_server_url string resource plus a path. It sends the params as
 * a form body on a new thread and hands the reply to a CallBack on the main looper. The other
 * methods wrap post for the phone and real-name dialogs. postGetCode greys out the code button and
 * sends message 1. The bind, unbind and real-name calls send what 2, 3 and 0 to the caller's
 * Handler on success. On failure they send nothing.
 */
package com.a602.game602sdk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Form POSTs to the account server on a background thread. The reply is JSON
 * {"code": 0, "msg": ..., "data": {...}}, and the result comes back on the main thread. A refused
 * request toasts the server's message.
 */
public class HttpUtils {

    /**
     * Overriding onFail is optional. post already toasts the failure, so callers that only act on
     * success leave it out.
     */
    public abstract static class CallBack {
        public abstract void onSuccess(JSONObject data);

        public void onFail() {
        }
    }

    public static void post(Activity activity, String path, final HashMap<String, String> params, final CallBack callBack) {
        // path is appended with no separator; for example, login is placed directly after the
        // resource's text.
        final String url = CommonUtils.getStringId(activity, "s602_server_url") + path;
        // Built on the main looper, so callbacks run on the UI thread whichever thread called
        // post.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null after any exception. Causes include a timeout, an HTTP error status
                // (getInputStream throws for 4xx and 5xx), a reply that isn't JSON, or a null
                // param value.
                JSONObject reply = null;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Pairs are joined with &, for example device_id=abc&x=1. HashMap
                        // iteration order is unspecified, so the field order may vary.
                        body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading may each take up to 10 seconds before throwing.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    InputStream in = connection.getInputStream();
                    // The \A delimiter makes next() return the whole stream as one token. An empty
                    // body throws NoSuchElementException, which the catch below handles.
                    reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // reply is assigned more than once, so it is copied to a final local that the
                // anonymous Runnable can capture.
                final JSONObject result = reply;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing code counts as -1, which is a failure. Code 0 without a data
                        // object calls onSuccess with null.
                        if (result != null && result.optInt("code", -1) == 0) {
                            callBack.onSuccess(result.optJSONObject("data"));
                        } else {
                            // A refused reply toasts its msg, which is empty if absent. No reply
                            // at all toasts the fixed network-failure text.
                            ToastUtils.showText(result == null ? "网络连接失败" : result.optString("msg"));
                            callBack.onFail();
                        }
                    }
                });
            }
        }).start();
    }

    // 发送验证码，成功后按钮置灰，倒计时开始
    public static void postGetCode(Activity activity, HashMap<String, String> map, final Handler handler, final TextView textView) {
        post(activity, "send_code", map, new CallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                // Changed only on success, so after a failed send the button stays clickable for
                // another try.
                textView.setClickable(false);
                textView.setTextColor(Color.GRAY);
                handler.sendEmptyMessage(1);
            }
        });
    }

    public static void postBandPhone(Activity activity, HashMap<String, String> map, Handler handler) {
        post(activity, "bind_phone", map, handler, 2);
    }

    public static void postUnBandPhone(Activity activity, HashMap<String, String> map, Handler handler) {
        post(activity, "unbind_phone", map, handler, 3);
    }

    public static void postTrueName(Activity activity, HashMap<String, String> map, Handler handler) {
        post(activity, "true_name", map, handler, 0);
    }

    // 成功后向对话框发送消息 what
    private static void post(Activity activity, String path, HashMap<String, String> map, final Handler handler, final int what) {
        // The what values in use are 0 for real name, 2 for bind and 3 for unbind. On failure no
        // message is sent, so after the toast the dialog keeps its state.
        post(activity, path, map, new CallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                handler.sendEmptyMessage(what);
            }
        });
    }
}
