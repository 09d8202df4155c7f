/*
 * Opens MainActivity, then finishes WelcomeActivity so Back from MainActivity does not return to
 * the splash.
 */
package krt.wid.tour_gz.activity.tool;

import android.content.Intent;

import krt.wid.tour_gz.activity.main.MainActivity;

class WelcomeJumpRunnable
  implements Runnable
{
  final WelcomeActivity activity;
  
  WelcomeJumpRunnable(WelcomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    Intent intent = new Intent(activity, MainActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
