/*
 * Two-step timer for a BaseActivity request: in requestMode 0 it switches to 1, has resultHandler
 * show the dialog (-1) and re-posts itself after pollInterval; otherwise it sends RESULT_CANCELED
 * as a timeout.
 */
package krt.wid.android.base;

import android.app.Activity;

class ActivityTimeoutRunnable implements Runnable {

	final BaseActivity activity;

	ActivityTimeoutRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.requestMode == 0) {
			this.activity.requestMode = 1;
			this.activity.resultHandler.sendEmptyMessage(-1);
			this.activity.delayHandler.postDelayed(
					this.activity.timeoutTask,
					this.activity.pollInterval);
		} else
			this.activity.resultHandler
					.sendEmptyMessage(Activity.RESULT_CANCELED);

	}

}
