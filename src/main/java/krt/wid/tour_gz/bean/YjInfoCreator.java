/*
 * Recreates a YjInfo from a Parcel through the YjInfo(Parcel) constructor, and allocates YjInfo
 * arrays of the requested size with null slots.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

class YjInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readYjInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newYjInfoArray(size);
	}

	public YjInfo readYjInfo(Parcel source) {
		return new YjInfo(source);
	}

	public YjInfo[] newYjInfoArray(int size) {
		return new YjInfo[size];
	}
}
