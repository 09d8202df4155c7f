/*
 * Two-phase timer for sendRequest: in requestState 0 it sets 1, sends -1 to show the dialog and
 * re-posts itself after timeoutMillis; in state 1 it sends RESULT_CANCELED as the timeout.
 */
package krt.wid.android.base;

import android.app.Activity;

class FragmentTimeoutRunnable implements Runnable {

	final BaseFragmentActivity activity;

	FragmentTimeoutRunnable(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.requestState == 0) {
			this.activity.requestState = 1;
			this.activity.progressHandler.sendEmptyMessage(-1);
			this.activity.delayHandler.postDelayed(
					this.activity.timeoutRunnable,
					this.activity.timeoutMillis);
		} else
			this.activity.progressHandler
					.sendEmptyMessage(Activity.RESULT_CANCELED);

	}

}
