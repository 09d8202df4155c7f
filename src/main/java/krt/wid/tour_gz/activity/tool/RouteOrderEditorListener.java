/*
 * Consumes only editor actions that come with an Enter key event, hiding RouteOrderActivity's
 * keyboard; IME actions with a null event return false for default handling.
 */
package krt.wid.tour_gz.activity.tool;

import android.view.KeyEvent;
import android.widget.TextView;

class RouteOrderEditorListener
  implements TextView.OnEditorActionListener
{
  final RouteOrderActivity activity;
  
  RouteOrderEditorListener(RouteOrderActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
      this.activity.hideKeyboard();
    return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
  }
}
