/*
 * Stand-in for Tencent XG push's XGPushManager. There is no push server here: registerPush() makes a device token
 * once and reports it, as XG does, by a broadcast to the app's XGPushBaseReceiver (action FEEDBACK). Notifications
 * only arrive when something sends the PUSH_MESSAGE broadcast.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {

    static XGPushNotifactionCallback notifactionCallback;

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    public static void registerPush(Context context) {
        if (XGPushConfig.token.length() == 0) {
            XGPushConfig.token = UUID.randomUUID().toString().replace("-", "");
        }
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.setPackage(context.getPackageName());
        intent.putExtra("token", XGPushConfig.token);
        context.sendBroadcast(intent);
    }
}
