// Stand-in for the Baidu route search's DrivingRouteLine: a straight line from start to end.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class DrivingRouteLine {
	public final LatLng start, end;

	DrivingRouteLine(LatLng start, LatLng end) {
		this.start = start;
		this.end = end;
	}
}
