/*
 * Handler that passes every message to the BaseFragmentActivity's onNotifyMessage; JsonService
 * sends to it once the connection is made.
 */
package krt.wid.android.base;

import android.os.Handler;
import android.os.Message;

class FragmentMessageHandler extends Handler {
	final BaseFragmentActivity activity;

	FragmentMessageHandler(BaseFragmentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.onNotifyMessage(msg);
	}

}
