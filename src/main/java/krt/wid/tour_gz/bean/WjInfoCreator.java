/*
 * Recreates a WjInfo from a Parcel through the WjInfo(Parcel) constructor, and allocates WjInfo
 * arrays of the requested size with null slots.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

class WjInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readWjInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newWjInfoArray(size);
	}

	public WjInfo readWjInfo(Parcel source) {
		return new WjInfo(source);
	}

	public WjInfo[] newWjInfoArray(int size) {
		return new WjInfo[size];
	}
}
