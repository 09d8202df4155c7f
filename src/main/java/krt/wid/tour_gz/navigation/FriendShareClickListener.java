package krt.wid.tour_gz.navigation;

import android.view.View;

class FriendShareClickListener implements View.OnClickListener {

	final ShareHelper outer;

	FriendShareClickListener(ShareHelper outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.request.scene = outer.scenes[0];
		outer.api.sendReq(outer.request);
		outer.dialog.dismiss();
	}
}
