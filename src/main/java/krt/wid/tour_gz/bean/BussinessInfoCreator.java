/*
 * Rebuilds a BussinessInfo from a Parcel by handing it to the BussinessInfo(Parcel) constructor,
 * and makes BussinessInfo arrays of the requested size, every slot starting null.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

class BussinessInfoCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readBussinessInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newBussinessInfoArray(size);
	}
	public BussinessInfo readBussinessInfo(Parcel source){
		return new BussinessInfo(source);
	}
	public BussinessInfo[] newBussinessInfoArray(int size){
		return new BussinessInfo[size];
	}
}
