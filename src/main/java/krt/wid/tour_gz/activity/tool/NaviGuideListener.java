/*
 * Takes route-guidance callbacks from the navigation SDK for BNNaviActivity: extra actions are
 * written only to the error log with their type, arguments and object, and the end of guidance
 * finishes the activity.
 */
package krt.wid.tour_gz.activity.tool;

import android.util.Log;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

class NaviGuideListener implements BNRouteGuideManager.OnNavigationListener
{
    final BNNaviActivity activity;

    NaviGuideListener(BNNaviActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj)
    {
        Log.e("BNDemoGuideActivity_notifyOtherAction", "actionType:" + actionType + "arg1:" + arg1 + "arg2:" + arg2 + "obj:" + obj.toString());
    }

    @Override
    public void onNaviGuideEnd()
    {
        this.activity.finish();
    }
}
