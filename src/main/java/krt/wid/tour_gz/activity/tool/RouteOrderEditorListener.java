package krt.wid.tour_gz.activity.tool;

import android.view.KeyEvent;
import android.widget.TextView;

class RouteOrderEditorListener
  implements TextView.OnEditorActionListener
{
  final RouteOrderActivity activity;
  
  RouteOrderEditorListener(RouteOrderActivity paramRouteOrderActivity)
  {
    this.activity = paramRouteOrderActivity;
  }
  
  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramKeyEvent != null && paramKeyEvent.getKeyCode() == 66)
      this.activity.hideKeyboard();
    return paramKeyEvent != null && paramKeyEvent.getKeyCode() == 66;
  }
}
