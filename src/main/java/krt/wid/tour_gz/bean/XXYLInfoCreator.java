/*
 * Recreates an XXYLInfo from a Parcel through the XXYLInfo(Parcel) constructor, and allocates
 * XXYLInfo arrays of the requested size whose slots start null.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

class XXYLInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readXXYLInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newXXYLInfoArray(size);
	}

	public XXYLInfo readXXYLInfo(Parcel source) {
		return new XXYLInfo(source);
	}

	public XXYLInfo[] newXXYLInfoArray(int size) {
		return new XXYLInfo[size];
	}
}
