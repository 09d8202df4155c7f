/*
 * Shows a full-screen splash image, starts JsonService and posts WelcomeJumpRunnable to open
 * MainActivity after 2000 ms. onDestroy removes every pending callback, so a destroyed splash
 * cannot jump, and it clears the bitmap from the view.
 */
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
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    logoView = new ImageView(this);
    logoBitmap = AppUtils.decodeResource(getResources(), R.drawable.welcome);
    logoView.setScaleType(ImageView.ScaleType.FIT_XY);
    logoView.setImageBitmap(logoBitmap);
    setContentView(logoView);
    Intent intent = new Intent(this, JsonService.class);
    startService(intent);
    // Posting on this activity's own handler lets onDestroy cancel the jump with
    // removeCallbacksAndMessages.
    handler.postDelayed(new WelcomeJumpRunnable(this), 2000L);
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
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
  }
}
