package krt.wid.tour_gz.touch;

import android.view.MotionEvent;
import android.view.View;

// Shrinks the view a little while it is pressed (press animation)
public class ButtonTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
		}
		return false;
	}

}
