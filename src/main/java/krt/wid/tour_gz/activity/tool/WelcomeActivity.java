package krt.wid.tour_gz.activity.tool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.navigation.AppUtils;
import krt.wid.tour_gz.service.JsonService;

public class WelcomeActivity
  extends Activity
{
  Handler handler = new Handler();
  private Bitmap logoBitmap;
  private ImageView logoView;
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    ImageView localImageView = new ImageView(this);
    logoView = localImageView;
    Bitmap localBitmap = AppUtils.decodeResource(getResources(), R.drawable.welcome);
    logoBitmap = localBitmap;
    logoView.setScaleType(ImageView.ScaleType.FIT_XY);
    localImageView = logoView;
    localBitmap = logoBitmap;
    localImageView.setImageBitmap(localBitmap);
    ImageView localImageView3 = logoView;
    setContentView(localImageView3);
    Intent localIntent = new Intent(this, JsonService.class);
    startService(localIntent);
    WelcomeJumpRunnable localWelcomeJumpRunnable = new WelcomeJumpRunnable(this);
    handler.postDelayed(localWelcomeJumpRunnable, 2000L);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    handler.removeCallbacksAndMessages(null);
    logoView.setImageBitmap(null);
    System.gc();
  }
  
  // Swallow the back key while the splash screen is shown
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    return paramInt == 4 ? true : super.onKeyDown(paramInt, paramKeyEvent);
  }
}
