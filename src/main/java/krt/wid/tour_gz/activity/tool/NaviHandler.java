/*
 * Runs navigation-screen commands on the given Looper by message code: 1 shows the activity's
 * customized layer, 2 hides the guide manager's customized layer, and 3 replaces the navigation
 * end node. Any other code is ignored.
 */
package krt.wid.tour_gz.activity.tool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

class NaviHandler extends Handler
{
    final BNNaviActivity activity;

    NaviHandler(BNNaviActivity activity, Looper looper)
    {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            this.activity.showCustomizedLayer();
        }
        else if (msg.what == 2)
        {
            BNRouteGuideManager.getInstance().showCustomizedLayer(false);
        }
        else if (msg.what == 3)
        {
            // The new end node is a fixed coordinate pair and label of GCJ02 type; nothing is read
            // from the message.
            BNRouteGuideManager.getInstance().resetEndNodeInNavi(new BNRoutePlanNode(116.21142D, 40.85087D, "百度大厦11", null, BNRoutePlanNode.CoordinateType.GCJ02));
        }
    }
}
