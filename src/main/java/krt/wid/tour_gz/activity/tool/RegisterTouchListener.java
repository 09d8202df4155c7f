package krt.wid.tour_gz.activity.tool;

import android.view.MotionEvent;
import android.view.View;

class RegisterTouchListener
  implements View.OnTouchListener
{
  final RegisterActivity activity;
  
  RegisterTouchListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.activity.hideKeyboard();
    return false;
  }
}
