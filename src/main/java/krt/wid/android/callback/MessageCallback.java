/*
 * Adapts ActivityCallback to a single message handler: handleResponse forwards every server
 * response Message unchanged to handleMessage.
 */
package krt.wid.android.callback;

import android.os.Message;

/**
 * BaseCountyListActivity 的消息回调：服务器返回结果交给 handleMessage
 */
public interface MessageCallback extends ActivityCallback {

	void handleMessage(Message msg);

	@Override
	default void handleResponse(Message msg) {
		handleMessage(msg);
	}
}
