package krt.wid.tour_gz.activity.tool;

class CountdownRunnable
  implements Runnable
{
  final RegisterActivity activity;
  
  CountdownRunnable(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }
  
  @Override
  public void run()
  {
    if (this.activity.countdownSeconds > 1)
    {
      RegisterActivity localRegisterActivity = this.activity;
      int i = this.activity.countdownSeconds + -1;
      localRegisterActivity.countdownSeconds = i;
      this.activity.resultHandler.sendEmptyMessage(1);
      this.activity.handler2.postDelayed(this.activity.countdownRunnable, 1000L);
    }
    else
    {
      this.activity.resultHandler.sendEmptyMessage(2);
    }
  }
}
