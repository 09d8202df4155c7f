/*
 * Handler that forwards every message it receives to the BaseActivity's onNotifyMessage, on the
 * looper of the thread that created it.
 */
package krt.wid.android.base;

import android.os.Handler;
import android.os.Message;

class ActivityMessageHandler extends Handler {

	final BaseActivity activity;

	ActivityMessageHandler(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.onNotifyMessage(msg);
	}

}
