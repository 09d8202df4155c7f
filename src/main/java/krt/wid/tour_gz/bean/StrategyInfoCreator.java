/*
 * Recreates a StrategyInfo from a Parcel by passing the Parcel to the StrategyInfo(Parcel)
 * constructor, and allocates StrategyInfo arrays of the requested size, each slot starting null.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

class StrategyInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readStrategyInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newStrategyInfoArray(size);
	}

	public StrategyInfo readStrategyInfo(Parcel source) {
		return new StrategyInfo(source);
	}

	public StrategyInfo[] newStrategyInfoArray(int size) {
		return new StrategyInfo[size];
	}
}
