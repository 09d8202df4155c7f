/*
 * Stand-in for Tencent XG push's XGPushConfig: holds the device token that the stand-in XGPushManager made.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static String token = "";

    public static void enableDebug(Context context, boolean debug) {
    }

    public static String getToken(Context context) {
        return token;
    }
}
