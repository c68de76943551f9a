/* Stand-in for the union SDK host: the platform's params, read from assets/config_sdk.properties. */
package com.game.usdk.model;

import java.util.Properties;

public class GameUParams {
    private final Properties properties;

    public GameUParams(Properties properties) {
        this.properties = properties;
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }

    public int getInt(String key) {
        return Integer.parseInt(properties.getProperty(key, "0").trim());
    }
}
