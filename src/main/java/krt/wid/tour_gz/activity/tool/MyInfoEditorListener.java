package krt.wid.tour_gz.activity.tool;

import android.view.KeyEvent;
import android.widget.TextView;

class MyInfoEditorListener implements TextView.OnEditorActionListener
{
    final MyInfoActivity activity;

    MyInfoEditorListener(MyInfoActivity paramMyInfoActivity)
    {
        this.activity = paramMyInfoActivity;
    }

    @Override
    public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
    {
        if (paramKeyEvent != null && paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
            this.activity.hideKeyboard();
        return paramKeyEvent != null && paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
