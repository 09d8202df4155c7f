package krt.wid.tour_gz.activity.tool;

import android.content.Intent;

import krt.wid.tour_gz.activity.main.MainActivity;

class WelcomeJumpRunnable
  implements Runnable
{
  final WelcomeActivity activity;
  
  WelcomeJumpRunnable(WelcomeActivity paramWelcomeActivity)
  {
    this.activity = paramWelcomeActivity;
  }
  
  @Override
  public void run()
  {
    Intent localIntent = new Intent(activity, MainActivity.class);
    activity.startActivity(localIntent);
    activity.finish();
  }
}
