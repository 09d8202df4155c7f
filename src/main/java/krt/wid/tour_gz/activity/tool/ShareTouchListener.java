package krt.wid.tour_gz.activity.tool;

import android.view.MotionEvent;
import android.view.View;

class ShareTouchListener
  implements View.OnTouchListener
{
  final ShareTravelsActivity activity;
  
  ShareTouchListener(ShareTravelsActivity paramShareTravelsActivity)
  {
    this.activity = paramShareTravelsActivity;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.activity.hideKeyboard();
    return false;
  }
}
