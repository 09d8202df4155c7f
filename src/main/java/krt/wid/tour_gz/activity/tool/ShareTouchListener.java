/*
 * Hides ShareTravelsActivity's keyboard whenever the view is touched, returning false so the event
 * still reaches the view.
 */
package krt.wid.tour_gz.activity.tool;

import android.view.MotionEvent;
import android.view.View;

class ShareTouchListener
  implements View.OnTouchListener
{
  final ShareTravelsActivity activity;
  
  ShareTouchListener(ShareTravelsActivity activity)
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
