package krt.wid.tour_gz.activity.tool;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements View.OnTouchListener
{
    final LoginActivity activity;

    LoginTouchListener(LoginActivity paramLoginActivity)
    {
        this.activity = paramLoginActivity;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        this.activity.hideKeyboard();
        return false;
    }
}
