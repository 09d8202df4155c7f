// Stand-in for the Baidu map overlay utility's DrivingRouteOverlay: marks the start and end of a driving route.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {
	private DrivingRouteLine line;

	public DrivingRouteOverlay(BaiduMap map) {
		super(map);
	}

	public void setData(DrivingRouteLine line) {
		this.line = line;
	}

	@Override
	List<MarkerOptions> getOverlayOptions() {
		List<MarkerOptions> options = new ArrayList<MarkerOptions>();
		if (line != null) {
			options.add(new MarkerOptions().position(line.start));
			options.add(new MarkerOptions().position(line.end));
		}
		return options;
	}
}
