/*
 * Handles Enter in ShareTravelsActivity's editors. Each action is logged as actionId;keyCode.
 * Enter on the jddz_tv_stravels field moves focus to jdms_et, and Enter elsewhere hides the
 * keyboard. Only Enter counts as consumed.
 */
package krt.wid.tour_gz.activity.tool;

import android.view.KeyEvent;
import android.widget.TextView;

import krt.wid.tour_gz.R;

class ShareEditorListener
  implements TextView.OnEditorActionListener
{
  final ShareTravelsActivity activity;
  
  ShareEditorListener(ShareTravelsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    // A null event becomes KEYCODE_UNKNOWN, so it is logged but not consumed.
    int keyCode = event != null ? event.getKeyCode() : KeyEvent.KEYCODE_UNKNOWN;
    activity.logger.log(actionId + ";" + keyCode);
    if ((keyCode == KeyEvent.KEYCODE_ENTER) && (view.getId() == R.id.jddz_tv_stravels))
    {
      activity.jdms_et.requestFocus();
    }
    else if (keyCode == KeyEvent.KEYCODE_ENTER)
    {
      activity.hideKeyboard();
    }
    return keyCode == KeyEvent.KEYCODE_ENTER;
  }
}
