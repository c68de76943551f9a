/*
 * Stand-in for the union SDK host, which loads the platform plug-in. It keeps the game's
 * switch-account listener, reads the platform's params from assets/config_sdk.properties, and
 * creates the plug-in for the game's activity.
 */
package com.game.usdk;

import android.app.Activity;
import android.os.Bundle;

import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.model.GameUParams;
import com.game.usdk.platform.Game602PlatformSDK;
import com.game.usdk.platform.Platform;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GameUSDK {
    private static final GameUSDK instance = new GameUSDK();
    private GameUParams params;
    private GameULogoutListener switchAccountListener;

    public static GameUSDK getInstance() {
        return instance;
    }

    public Platform createPlatform(Activity activity, Bundle savedInstanceState) throws IOException {
        Properties properties = new Properties();
        InputStream in = activity.getAssets().open("config_sdk.properties");
        properties.load(in);
        in.close();
        params = new GameUParams(properties);
        Platform platform = new Game602PlatformSDK(activity);
        platform.onCreate(activity, savedInstanceState);
        return platform;
    }

    public GameUParams getParams() {
        return params;
    }

    public GameULogoutListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public void setSwitchAccountListener(GameULogoutListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }
}
