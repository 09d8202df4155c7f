package krt.wid.tour_gz.activity.tool;

import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

class RoutePlanListener implements OnGetRoutePlanResultListener
{
    final LocationActivity activity;

    RoutePlanListener(LocationActivity paramLocationActivity)
    {
        this.activity = paramLocationActivity;
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult paramDrivingRouteResult)
    {
        if ((paramDrivingRouteResult == null) || (paramDrivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR))
        {
            activity.resultHandler.sendEmptyMessage(11);
        }
        else if (paramDrivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)
        {
            activity.resultHandler.sendEmptyMessage(11);
        }
        else if (paramDrivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR)
        {
            activity.hintText.setVisibility(8);
            if (activity.overlayManager != null)
                activity.overlayManager.removeFromMap();
            DrivingRouteOverlay localDrivingRouteOverlay = new DrivingRouteOverlay(activity.baiduMap);
            activity.overlayManager = localDrivingRouteOverlay;
            localDrivingRouteOverlay.setData((DrivingRouteLine)paramDrivingRouteResult.getRouteLines().get(0));
            localDrivingRouteOverlay.addToMap();
            localDrivingRouteOverlay.zoomToSpan();
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult paramTransitRouteResult)
    {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult paramWalkingRouteResult)
    {
    }
}
