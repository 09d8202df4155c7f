// Stand-in for the Baidu Map SDK's Marker: the options it was added with.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	public final MarkerOptions options;

	Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}
}
