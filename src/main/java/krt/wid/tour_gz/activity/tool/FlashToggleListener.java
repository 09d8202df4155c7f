package krt.wid.tour_gz.activity.tool;

import android.view.View;

import krt.wid.android.util.ClickThrottle;
import lx.lib.zxinglib.CameraManager;

class FlashToggleListener implements View.OnClickListener
{
    final MCaptureActivity activity;

    FlashToggleListener(MCaptureActivity paramMCaptureActivity)
    {
        this.activity = paramMCaptureActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        if (!ClickThrottle.isFastClick())
        {
            if (paramView.getTag().equals("0"))
            {
                CameraManager.get().openLight();
                paramView.setTag("1");
            }
            else if (paramView.getTag().equals("1"))
            {
                CameraManager.get().closeLight();
                paramView.setTag("0");
            }
        }
    }
}
