/*
 * Recreates a TCGWBussInfo from a Parcel by passing the Parcel to the TCGWBussInfo(Parcel)
 * constructor, and allocates TCGWBussInfo arrays of the requested size, each slot starting null.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

class TCGWBussInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readTCGWBussInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTCGWBussInfoArray(size);
	}

	public TCGWBussInfo readTCGWBussInfo(Parcel source) {
		return new TCGWBussInfo(source);
	}

	public TCGWBussInfo[] newTCGWBussInfoArray(int size) {
		return new TCGWBussInfo[size];
	}

}
