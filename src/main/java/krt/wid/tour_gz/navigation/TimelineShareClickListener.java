package krt.wid.tour_gz.navigation;

import android.view.View;

class TimelineShareClickListener implements View.OnClickListener {

	final ShareHelper outer;

	TimelineShareClickListener(ShareHelper outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.request.scene = outer.scenes[1];
		outer.api.sendReq(outer.request);
		outer.dialog.dismiss();
	}
}
