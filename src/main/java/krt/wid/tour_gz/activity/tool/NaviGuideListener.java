package krt.wid.tour_gz.activity.tool;

import android.util.Log;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

class NaviGuideListener implements BNRouteGuideManager.OnNavigationListener
{
    final BNNaviActivity activity;

    NaviGuideListener(BNNaviActivity paramBNNaviActivity)
    {
        this.activity = paramBNNaviActivity;
    }

    @Override
    public void notifyOtherAction(int paramInt1, int paramInt2, int paramInt3, Object paramObject)
    {
        Log.e("BNDemoGuideActivity_notifyOtherAction", "actionType:" + paramInt1 + "arg1:" + paramInt2 + "arg2:" + paramInt3 + "obj:" + paramObject.toString());
    }

    @Override
    public void onNaviGuideEnd()
    {
        this.activity.finish();
    }
}
