/*
 * Stand-in for the account server that the account SDK's HttpUtils talks to; the real server is
 * not part of this project. A small HTTP server on 127.0.0.1 that does the work for real: settings
 * (mandatory real name, from the start option --must-real-name), device login, SMS codes (printed
 * instead of sent), phone binding and unbinding, real name and roles. Pay stands for billing: the
 * order is recorded and answered unpaid.
 * Start: main(port [--must-real-name]); every reply is {"code": 0 or 1, "msg": ..., "data": {...}}.
 */
package com.a602.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class AccountServer {
    public final List<Map<String, String>> roles = new ArrayList<>();
    private final List<Map<String, String>> users = new ArrayList<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final boolean mustRealName;
    private final HttpServer server;

    public AccountServer(int port, boolean mustRealName) throws IOException {
        this.mustRealName = mustRealName;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                Map<String, String> params = new HashMap<>();
                for (String pair : (scanner.hasNext() ? scanner.next() : "").split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) {
                        params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                    }
                }
                byte[] reply;
                try {
                    synchronized (AccountServer.this) {
                        reply = answer(exchange.getRequestURI().getPath().substring(1), params).toString().getBytes("UTF-8");
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8602;
        new AccountServer(port, Arrays.asList(args).contains("--must-real-name")).start();
        System.out.println("account server on 127.0.0.1:" + port);
    }

    public AccountServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Stands for the SMS gateway. */
    protected void sendSms(String mobile, String code) {
        System.out.println("SMS to " + mobile + ": " + code);
    }

    /** Stands for billing, which is not here: no order is paid. */
    protected boolean charge(Map<String, String> order) {
        return false;
    }

    private JSONObject answer(String path, Map<String, String> params) throws JSONException {
        JSONObject data = new JSONObject();
        if (path.equals("init")) {
            return ok(data.put("must_real_name", mustRealName));
        }
        if (path.equals("login")) {
            String deviceId = params.get("device_id");
            if (deviceId == null || deviceId.isEmpty()) {
                return fail("设备信息为空");
            }
            Map<String, String> user = find("device_id", deviceId);
            if (user == null) {
                user = new HashMap<>();
                user.put("device_id", deviceId);
                user.put("user_id", String.valueOf(10001 + users.size()));
                user.put("user_name", "602_" + user.get("user_id"));
                user.put("mobile", "");
                users.add(user);
            }
            user.put("login_token", UUID.randomUUID().toString());
            return ok(data.put("user_id", user.get("user_id")).put("user_name", user.get("user_name"))
                    .put("login_token", user.get("login_token")).put("mobile", user.get("mobile"))
                    .put("real_name", user.containsKey("truename")));
        }
        if (path.equals("send_code")) {
            String mobile = params.get("mobile");
            if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
                return fail("手机号有误");
            }
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            codes.put(mobile, code);
            sendSms(mobile, code);
            return ok(data);
        }
        Map<String, String> user = find("login_token", params.get("login_token"));
        if (user == null) {
            return fail("登录已失效，请重新登录");
        }
        String mobile = params.get("mobile");
        switch (path) {
            case "bind_phone":
            case "unbind_phone":
                if (path.equals("unbind_phone") && !user.get("mobile").equals(mobile)) {
                    return fail("手机号与绑定的不符");
                }
                String code = codes.get(mobile);
                if (code == null || !code.equals(params.get("code"))) {
                    return fail("验证码错误");
                }
                codes.remove(mobile);
                user.put("mobile", path.equals("bind_phone") ? mobile : "");
                return ok(data);
            case "true_name":
                if (params.get("truename") == null || params.get("idcard") == null) {
                    return fail("实名信息不完整");
                }
                user.put("truename", params.get("truename"));
                user.put("idcard", params.get("idcard"));
                return ok(data);
            case "role":
                Map<String, String> role = new HashMap<>(params);
                role.remove("login_token");
                role.put("user_id", user.get("user_id"));
                roles.add(role);
                return ok(data);
            case "pay":
                Map<String, String> order = new HashMap<>(params);
                order.remove("login_token");
                order.put("order_id", String.valueOf(100001 + orders.size()));
                orders.add(order);
                return ok(data.put("order_id", order.get("order_id")).put("paid", charge(order)));
            default:
                return fail("未知请求");
        }
    }

    private Map<String, String> find(String key, String value) {
        for (Map<String, String> user : users) {
            if (value != null && value.equals(user.get(key))) {
                return user;
            }
        }
        return null;
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "成功").put("data", data);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("code", 1).put("msg", msg);
    }
}
