/*
 * Applies a county picked from a list dialog: countyPickerId decides whether the pick sets the
 * start or end county index and label, then the dialog closes.
 */
package krt.wid.tour_gz.activity.tool;

import android.content.DialogInterface;

class RouteScreenDialogListener
  implements DialogInterface.OnClickListener
{
  final RouteScreenActivity activity;
  
  RouteScreenDialogListener(RouteScreenActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Any picker id other than startLayout's id is treated as the end picker.
    if (this.activity.countyPickerId == this.activity.startLayout.getId())
    {
      this.activity.startCountyIndex = which;
      this.activity.startText.setText(this.activity.countyNames[which]);
    }
    else
    {
      this.activity.endCountyIndex = which;
      this.activity.endText.setText(this.activity.countyNames[which]);
    }
    dialog.dismiss();
  }
}
