/*
 * Turns a Parcel back into a TCGWInfo through the TCGWInfo(Parcel) constructor, and allocates
 * TCGWInfo arrays of the requested size whose slots start null.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

class TCGWInfoCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readTCGWInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTCGWInfoArray(size);
	}
	public TCGWInfo readTCGWInfo(Parcel source){
		return new TCGWInfo(source);
	}
	public TCGWInfo[] newTCGWInfoArray(int size){
		return new TCGWInfo[size];
	}

}
