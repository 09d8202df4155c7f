package krt.wid.tour_gz.activity.tool;

import android.content.DialogInterface;

class RouteScreenDialogListener
  implements DialogInterface.OnClickListener
{
  final RouteScreenActivity activity;
  
  RouteScreenDialogListener(RouteScreenActivity paramRouteScreenActivity)
  {
    this.activity = paramRouteScreenActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (this.activity.countyPickerId == this.activity.startLayout.getId())
    {
      this.activity.startCountyIndex = paramInt;
      this.activity.startText.setText(this.activity.countyNames[paramInt]);
    }
    else
    {
      this.activity.endCountyIndex = paramInt;
      this.activity.endText.setText(this.activity.countyNames[paramInt]);
    }
    paramDialogInterface.dismiss();
  }
}
