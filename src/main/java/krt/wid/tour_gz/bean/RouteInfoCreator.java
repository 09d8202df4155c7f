/*
 * Turns a Parcel back into a RouteInfo through the RouteInfo(Parcel) constructor, and allocates
 * RouteInfo arrays of the requested size whose slots start null.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

class RouteInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readRouteInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newRouteInfoArray(size);
	}

	public RouteInfo readRouteInfo(Parcel source) {
		return new RouteInfo(source);
	}

	public RouteInfo[] newRouteInfoArray(int size) {
		return new RouteInfo[size];
	}
}
