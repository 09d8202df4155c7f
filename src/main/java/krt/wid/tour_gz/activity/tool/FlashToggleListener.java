/*
 * Toggles the camera flash through CameraManager, using the clicked view's tag as the on/off
 * state: tag "0" turns the light on and sets "1", and tag "1" turns it off and sets "0".
 */
package krt.wid.tour_gz.activity.tool;

import android.view.View;

import krt.wid.android.util.ClickThrottle;
import lx.lib.zxinglib.CameraManager;

class FlashToggleListener implements View.OnClickListener
{
    final MCaptureActivity activity;

    FlashToggleListener(MCaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (!ClickThrottle.isFastClick())
        {
            // A tag other than "0" or "1" leaves both the light and the tag unchanged.
            if (view.getTag().equals("0"))
            {
                CameraManager.get().openLight();
                view.setTag("1");
            }
            else if (view.getTag().equals("1"))
            {
                CameraManager.get().closeLight();
                view.setTag("0");
            }
        }
    }
}
