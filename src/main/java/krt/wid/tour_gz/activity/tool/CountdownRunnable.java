/*
 * Each run with countdownSeconds above 1 decrements it, posts message 1 and schedules itself again
 * 1000 ms later; at 1 or less it posts message 2 and stops rescheduling.
 */
package krt.wid.tour_gz.activity.tool;

class CountdownRunnable
  implements Runnable
{
  final RegisterActivity activity;
  
  CountdownRunnable(RegisterActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (this.activity.countdownSeconds > 1)
    {
      this.activity.countdownSeconds--;
      this.activity.resultHandler.sendEmptyMessage(1);
      this.activity.countdownHandler.postDelayed(this.activity.countdownRunnable, 1000L);
    }
    else
    {
      this.activity.resultHandler.sendEmptyMessage(2);
    }
  }
}
