/*
 * Handler that ends a BaseFragmentActivity request: it dismisses the progress dialog, removes the
 * pending timeoutRunnable, shows a network toast for RESULT_CANCELED (0), and then calls
 * handleResponse.
 */
package krt.wid.android.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class FragmentErrorHandler extends Handler {

	final BaseFragmentActivity activity;

	FragmentErrorHandler(BaseFragmentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.progressDialog.dismiss();
		this.activity.delayHandler
				.removeCallbacks(this.activity.timeoutRunnable);
		if (msg.what == Activity.RESULT_CANCELED)
			this.activity.showToast("无法连接网络，请检查网络设置");
		this.activity.handleResponse(msg);
	}

}
