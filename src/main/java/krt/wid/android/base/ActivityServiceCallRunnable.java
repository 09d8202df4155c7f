/*
 * Runnable that asks the BaseActivity's jsonService to load the page number fixed at construction;
 * jsonService must already be set when run executes.
 */
package krt.wid.android.base;

class ActivityServiceCallRunnable implements Runnable {

	final BaseActivity activity;
	private final int pageNo;

	ActivityServiceCallRunnable(BaseActivity activity, int pageNo) {
		this.activity = activity;
		this.pageNo = pageNo;
	}

	@Override
	public void run() {
		this.activity.jsonService
				.loadPage(this.pageNo);
	}

}
