/*
 * Calls the pager activity's logout on click, but drops any click that the click throttle reports
 * as too fast.
 */
package krt.wid.tour_gz.activity.main;

import android.view.View;

import krt.wid.android.util.ClickThrottle;

class MyPagerLogoutListener implements View.OnClickListener {

	final MyPagerActivity activity;

	MyPagerLogoutListener(MyPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ClickThrottle.isFastClick()) {
			activity.logout();
		}
	}

}
