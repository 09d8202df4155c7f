// Stand-in for the Baidu Map SDK's BaiduMap: keeps what it is given (location layer, markers, map status) so the
// app's code runs; nothing is drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public boolean myLocationEnabled;
	public MyLocationConfiguration myLocationConfiguration;
	public MyLocationData myLocationData;
	public MapStatusUpdate mapStatus;
	public final List<Marker> overlays = new ArrayList<Marker>();

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options);
		overlays.add(marker);
		return marker;
	}

	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = update;
	}
}
