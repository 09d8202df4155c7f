/*
 * On each broadcast, if a network is connected, it re-saves the current XG push token when
 * registration has already happened and starts push registration otherwise. Without a connection
 * it does nothing.
 */
package krt.wid.tour_gz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import krt.wid.android.util.NetworkUtil;
import krt.wid.tour_gz.navigation.UserPreferences;

public class NetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtil networkUtil = NetworkUtil.getInstance().setContext(context);
        if (networkUtil.isNetworkConnected()) {
            UserPreferences preferences = new UserPreferences(context);
            // An already registered device skips a second registerPush call.
            if (preferences.isXgRegistered()) {
                preferences.saveXgToken(XGPushConfig.getToken(context));
            } else {
                XGPushManager.registerPush(context);
            }
        }
    }
}
