/*
 * On a click that is not throttled, closes ShareTravelsActivity's result dialog and calls
 * picsFragment.uploadNext, so dismissing the dialog still moves the upload on.
 */
package krt.wid.tour_gz.activity.tool;

import android.view.View;

import krt.wid.android.util.ClickThrottle;

class ShareCancelListener
  implements View.OnClickListener
{
  final ShareTravelsActivity activity;
  
  ShareCancelListener(ShareTravelsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (!ClickThrottle.isFastClick())
    {
      this.activity.resultDialog.dismiss();
      this.activity.picsFragment.uploadNext();
    }
  }
}
