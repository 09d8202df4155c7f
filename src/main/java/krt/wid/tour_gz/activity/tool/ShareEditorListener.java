package krt.wid.tour_gz.activity.tool;

import android.view.KeyEvent;
import android.widget.TextView;

import krt.wid.tour_gz.R;

class ShareEditorListener
  implements TextView.OnEditorActionListener
{
  final ShareTravelsActivity activity;
  
  ShareEditorListener(ShareTravelsActivity paramShareTravelsActivity)
  {
    this.activity = paramShareTravelsActivity;
  }
  
  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    int i = paramInt;
    int j = paramKeyEvent != null ? paramKeyEvent.getKeyCode() : KeyEvent.KEYCODE_UNKNOWN;
    String str = i + ";" + j;
    activity.logger.log(str);
    if ((j == KeyEvent.KEYCODE_ENTER) && (paramTextView.getId() == R.id.jddz_tv_stravels))
    {
      activity.jdms_et.requestFocus();
    }
    else if (j == KeyEvent.KEYCODE_ENTER)
    {
      activity.hideKeyboard();
    }
    return j == KeyEvent.KEYCODE_ENTER;
  }
}
