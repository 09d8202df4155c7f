/*
 * Hides LoginActivity's soft keyboard on any touch of the attached view; returning false leaves
 * the event unconsumed, so the view still handles it.
 */
package krt.wid.tour_gz.activity.tool;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements View.OnTouchListener
{
    final LoginActivity activity;

    LoginTouchListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        this.activity.hideKeyboard();
        return false;
    }
}
