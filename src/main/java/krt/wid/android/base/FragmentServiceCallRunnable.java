/*
 * Runnable that calls loadPage on the BaseFragmentActivity's bound jsonService with the page
 * number fixed at construction, from whatever thread runs it.
 */
package krt.wid.android.base;

class FragmentServiceCallRunnable implements Runnable {

	final BaseFragmentActivity activity;
	private final int pageNo;

	FragmentServiceCallRunnable(BaseFragmentActivity activity, int pageNo) {
		this.activity = activity;
		this.pageNo = pageNo;
	}

	@Override
	public void run() {
		this.activity.jsonService
				.loadPage(this.pageNo);
	}

}
