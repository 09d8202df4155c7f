// Stand-in for the Baidu navigation SDK's BNRoutePlanNode: a serializable point of a navigation route.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
	public enum CoordinateType { GCJ02, BD09LL, WGS84 }

	private final double longitude, latitude;
	private final CoordinateType coordinateType;

	/**
	 * The name and description arguments are dropped here, unlike the SDK's node, which keeps
	 * them.
	 */
	public BNRoutePlanNode(double longitude, double latitude, String name, String description,
			CoordinateType coordinateType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.coordinateType = coordinateType;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public CoordinateType getCoordinateType() {
		return coordinateType;
	}
}
