/*
 * Hides the soft keyboard whenever the address form's scroll view is touched, and returns false so
 * scrolling and other touch handling still happen.
 */
package krt.wid.tour_gz.activity.pay;

import android.view.MotionEvent;
import android.view.View;

class AddressScrollTouchListener implements View.OnTouchListener {
    final AddressActivity activity;

    AddressScrollTouchListener(AddressActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }
}
