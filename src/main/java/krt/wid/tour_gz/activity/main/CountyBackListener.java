/*
 * Turns a click on its view into a back key press on the county activity, passing null as the key
 * event.
 */
package krt.wid.tour_gz.activity.main;

import android.view.KeyEvent;
import android.view.View;

class CountyBackListener implements View.OnClickListener {

	final CountyActivity activity;

	CountyBackListener(CountyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

}
