/*
 * Progress side of a BaseFragmentActivity request: what -1 shows the dialog; any other value goes
 * to onErrorMessage, and RESULT_CANCELED (0) first dismisses the dialog and shows a timeout toast.
 */
package krt.wid.android.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class FragmentProgressHandler extends Handler {

	final BaseFragmentActivity activity;

	FragmentProgressHandler(BaseFragmentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1)
			this.activity.progressDialog.show();
		else {
			if (msg.what == Activity.RESULT_CANCELED) {
				this.activity.progressDialog.dismiss();
				this.activity.showToast("请求超时，请重试");
			}
			this.activity.onErrorMessage(msg);
		}
	}

}
