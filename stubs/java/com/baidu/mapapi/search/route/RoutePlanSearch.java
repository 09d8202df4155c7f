// Stand-in for the Baidu route search's RoutePlanSearch: with no map server, a driving search answers on the main
// thread with one straight line from the start node to the end node (RESULT_NOT_FOUND when a point is missing).
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result;
		if (option.from == null || option.to == null || option.from.location == null || option.to.location == null) {
			result = new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,
					Collections.<DrivingRouteLine>emptyList());
		} else {
			result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR,
					Collections.singletonList(new DrivingRouteLine(option.from.location, option.to.location)));
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onGetDrivingRouteResult(result);
			}
		});
	}
}
