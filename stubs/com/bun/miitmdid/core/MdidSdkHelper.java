/*
 * Stand-in for the device-ID SDK. It answers as a supporting device would, with ids made once per
 * process, and refuses to start (a non-zero code, no answer) when JLibrary.InitEntry has not run.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    public static final int INIT_ERROR_NOT_ENTERED = 1008611;
    private static final String OAID = UUID.randomUUID().toString();
    private static final String VAID = UUID.randomUUID().toString();
    private static final String AAID = UUID.randomUUID().toString();

    public static int InitSdk(Context context, boolean isSDKLogOn, IIdentifierListener listener) {
        if (!JLibrary.entered) {
            return INIT_ERROR_NOT_ENTERED;
        }
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return OAID;
            }

            @Override
            public String getVAID() {
                return VAID;
            }

            @Override
            public String getAAID() {
                return AAID;
            }
        });
        return 0;
    }
}
