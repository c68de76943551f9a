/*
 * Shared harness for SDK tests. startGame brings up a local AccountServer subclass, the activity
 * and the platform. initAndLogin drives the SDK's two asynchronous steps, and waitFor with
 * idleUntil pumps the main looper until a recorded event arrives. The listener methods turn each
 * callback into a string in events, which tests match by prefix or by position. stopGame undoes
 * the setup after every test.
 */
package com.game.usdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.a602.server.AccountServer;
import com.game.AppActivity;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.platform.Platform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the account-server stand-in and the game as the host joins it: AppActivity, the host's
 * switch-account listener and the platform it creates. What the game's listeners hear goes into
 * events.
 */
public abstract class GameTestBase implements GameUInitListener, GameULoginListener, GameULogoutListener,
        GameUPayListener, GameUExitListener {
    /**
     * A concurrent list, so waitFor can iterate while callbacks append to it from whatever thread
     * they run on.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Filled by the server's sendSms override: one code per mobile number, with the latest
     * replacing any earlier one.
     */
    protected final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /**
     * Volatile because the test thread sets it while the server's charge reads it on its own
     * thread.
     */
    protected volatile boolean paid;
    protected AccountServer server;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    protected Platform platform;

    protected void startGame(boolean mustRealName) throws Exception {
        // The server is started before the activity so init can reach it. The switch-account
        // listener is set before init, which fails without it.
        server = new AccountServer(8602, mustRealName) {
            @Override
            protected void sendSms(String mobile, String code) {
                smsCodes.put(mobile, code);
            }

            // Billing stands outside; only tests make it answer paid.
            @Override
            protected boolean charge(Map<String, String> order) {
                return paid;
            }
        }.start();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        GameUSDK.getInstance().setSwitchAccountListener(this);
        platform = GameUSDK.getInstance().createPlatform(activity, null);
    }

    /**
     * Login starts only once initSuccess has arrived.
     */
    protected void initAndLogin() {
        platform.init(activity, this);
        waitFor("initSuccess");
        platform.login(activity, this);
        waitFor("loginSuccess");
    }

    /**
     * Matches by prefix against every event so far, so an event left by an earlier call also
     * satisfies it; pick a prefix only the awaited event has.
     */
    protected void waitFor(final String prefix) {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String event : events) {
                    if (event.startsWith(prefix)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Runs the main looper, where replies from the server land, until done or 10 seconds. */
    protected static void idleUntil(Callable<Boolean> done) {
        // Server replies arrive from other threads, so the 10 ms sleep gives them real time
        // between looper runs. The timeout assertion throws an Error that the catch does not wrap;
        // exceptions from the check or the sleep become AssertionError.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!done.call()) {
                assertTrue("timed out", System.currentTimeMillis() < deadline);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopGame() {
        // Dismissing clears the dialogs' singletons for the next test.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            dialog.dismiss();
        }
        // Runs work posted by the dismissals before the platform and activity go away.
        shadowOf(Looper.getMainLooper()).idle();
        // Each part is null-checked because a test may set up only some of them.
        if (platform != null) {
            platform.onDestroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    @Override
    public void initSuccess() {
        events.add("initSuccess");
    }

    @Override
    public void initFail(int code, String msg) {
        events.add("initFail " + msg);
    }

    @Override
    public void loginSuccess(String userData) {
        events.add("loginSuccess " + userData);
    }

    @Override
    public void loginFail(int code, String msg) {
        events.add("loginFail " + msg);
    }

    @Override
    public void logoutSuccess() {
        events.add("logoutSuccess");
    }

    @Override
    public void paySuccess() {
        events.add("paySuccess");
    }

    @Override
    public void payFail(int code, String msg) {
        // Kept as "payFail <code> <msg>" so tests can match the exact failure code.
        events.add("payFail " + code + " " + msg);
    }

    @Override
    public void exitSuccess() {
        events.add("exitSuccess");
    }
}
