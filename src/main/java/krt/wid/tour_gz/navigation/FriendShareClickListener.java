/*
 * Sends ShareHelper's pending request to the friend chat scene, scenes[0], and then closes the
 * share dialog. shareWebpage must have built the request first.
 */
package krt.wid.tour_gz.navigation;

import android.view.View;

class FriendShareClickListener implements View.OnClickListener {

	final ShareHelper shareHelper;

	FriendShareClickListener(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public void onClick(View v) {
		shareHelper.request.scene = shareHelper.scenes[0];
		shareHelper.api.sendReq(shareHelper.request);
		shareHelper.dialog.dismiss();
	}
}
