/*
 * Sends ShareHelper's pending request to the timeline scene, scenes[1], and then closes the share
 * dialog. shareWebpage must have built the request first.
 */
package krt.wid.tour_gz.navigation;

import android.view.View;

class TimelineShareClickListener implements View.OnClickListener {

	final ShareHelper shareHelper;

	TimelineShareClickListener(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public void onClick(View v) {
		shareHelper.request.scene = shareHelper.scenes[1];
		shareHelper.api.sendReq(shareHelper.request);
		shareHelper.dialog.dismiss();
	}
}
