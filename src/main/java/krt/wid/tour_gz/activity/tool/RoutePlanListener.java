/*
 * Handles driving-route search results for LocationActivity. A null result or any error code posts
 * message 11 to resultHandler. A successful result hides the hint, removes the previous route
 * overlay, then draws the first route line and zooms the map to fit it. Transit and walking
 * results are ignored.
 */
package krt.wid.tour_gz.activity.tool;

import android.view.View;

import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

class RoutePlanListener implements OnGetRoutePlanResultListener
{
    final LocationActivity activity;

    RoutePlanListener(LocationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result)
    {
        if ((result == null) || (result.error != SearchResult.ERRORNO.NO_ERROR))
        {
            activity.resultHandler.sendEmptyMessage(11);
        }
        else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)
        {
            activity.resultHandler.sendEmptyMessage(11);
        }
        else if (result.error == SearchResult.ERRORNO.NO_ERROR)
        {
            activity.hintText.setVisibility(View.GONE);
            // overlayManager holds the last drawn overlay and is null before the first success;
            // removing it first keeps at most one route on the map.
            if (activity.overlayManager != null)
                activity.overlayManager.removeFromMap();
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(activity.baiduMap);
            activity.overlayManager = overlay;
            // Only the first returned route line is drawn; any alternatives are dropped.
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result)
    {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result)
    {
    }
}
