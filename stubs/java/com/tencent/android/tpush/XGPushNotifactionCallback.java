/*
 * Stand-in for Tencent XG push's XGPushNotifactionCallback (sic).
 */
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {

    void handleNotify(XGNotifaction notifaction);
}
