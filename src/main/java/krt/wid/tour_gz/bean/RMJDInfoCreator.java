/*
 * Turns a Parcel back into an RMJDInfo through the RMJDInfo(Parcel) constructor, and allocates
 * RMJDInfo arrays of the requested size whose slots start null.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

class RMJDInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readRMJDInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newRMJDInfoArray(size);
	}

	public RMJDInfo readRMJDInfo(Parcel source) {
		return new RMJDInfo(source);
	}

	public RMJDInfo[] newRMJDInfoArray(int size) {
		return new RMJDInfo[size];
	}

}
