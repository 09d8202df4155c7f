/*
 * Touch handler used alongside a click listener: ACTION_DOWN sets R.color.tran_press as the
 * background, and ACTION_UP or ACTION_CANCEL sets R.color.transparent.
 */
package krt.wid.tour_gz.touch;

import android.view.MotionEvent;
import android.view.View;

import krt.wid.tour_gz.R;

// Highlights the view's background while it is pressed
public class PressHighlightListener implements View.OnTouchListener{

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			v.setBackgroundResource(R.color.tran_press);
		}else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
			v.setBackgroundResource(R.color.transparent);
		}
		// Returning false leaves the event unconsumed, so the view's click listener still fires.
		// Other actions, such as ACTION_MOVE, leave the background as it is.
		return false;
	}

}
