// Stand-in for the Baidu map overlay utility's OverlayManager: puts a set of markers on a BaiduMap and takes them
// off again; nothing is drawn, so zoomToSpan has nothing to fit.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager {
	final BaiduMap map;
	private final List<Marker> added = new ArrayList<Marker>();

	OverlayManager(BaiduMap map) {
		this.map = map;
	}

	abstract List<MarkerOptions> getOverlayOptions();

	public void addToMap() {
		removeFromMap();
		for (MarkerOptions options : getOverlayOptions()) {
			added.add(map.addOverlay(options));
		}
	}

	public void removeFromMap() {
		map.overlays.removeAll(added);
		added.clear();
	}

	public void zoomToSpan() {
	}
}
