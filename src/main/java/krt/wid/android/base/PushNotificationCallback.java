/*
 * Push-notification callback that MApplication.initPush registers with XGPushManager; it holds the
 * application, and handleNotify takes no action on a received notification.
 */
package krt.wid.android.base;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushNotifactionCallback;

class PushNotificationCallback implements XGPushNotifactionCallback {

	final MApplication application;
	PushNotificationCallback(MApplication application){
		this.application = application;
	}
	@Override
	public void handleNotify(XGNotifaction xMsg) {
	}

}
