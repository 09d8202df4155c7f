/*
 * Consumes every touch on the view it is attached to, so no touch event is passed on from there.
 */
package krt.wid.tour_gz.activity.main;

import android.view.MotionEvent;
import android.view.View;

class CountyTouchListener implements View.OnTouchListener {

	final CountyActivity activity;

	CountyTouchListener(CountyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
