/*
 * Hides RegisterActivity's keyboard on every touch and returns false, so the touched view still
 * receives and handles the event.
 */
package krt.wid.tour_gz.activity.tool;

import android.view.MotionEvent;
import android.view.View;

class RegisterTouchListener
  implements View.OnTouchListener
{
  final RegisterActivity activity;
  
  RegisterTouchListener(RegisterActivity activity)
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
