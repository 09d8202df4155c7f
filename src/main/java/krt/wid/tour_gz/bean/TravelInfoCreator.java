/*
 * Recreates a TravelInfo from a Parcel through the TravelInfo(Parcel) constructor, and allocates
 * TravelInfo arrays of the requested size whose slots start null.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

class TravelInfoCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readTravelInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTravelInfoArray(size);
	}
	public TravelInfo readTravelInfo(Parcel source){
		return new TravelInfo(source);
	}
	public TravelInfo[] newTravelInfoArray(int size){
		return new TravelInfo[size];
	}

}
