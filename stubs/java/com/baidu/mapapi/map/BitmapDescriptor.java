// Stand-in for the Baidu Map SDK's BitmapDescriptor: the drawable resource of a map icon.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	public final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
