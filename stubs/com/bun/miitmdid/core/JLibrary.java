/*
 * Stand-in for the device-ID SDK's library loader. The real one loads the SDK's native part; here
 * it only records that the entry ran, without which MdidSdkHelper refuses to start.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static volatile boolean entered;

    public static void InitEntry(Context context) {
        entered = true;
    }
}
