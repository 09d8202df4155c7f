/*
 * Recreates a WeekEndListInfo from a Parcel by handing it to the WeekEndListInfo(Parcel)
 * constructor, and allocates WeekEndListInfo arrays of the requested size whose slots start null.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

class WeekEndListInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readWeekEndListInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newWeekEndListInfoArray(size);
	}

	public WeekEndListInfo readWeekEndListInfo(Parcel source) {
		return new WeekEndListInfo(source);
	}

	public WeekEndListInfo[] newWeekEndListInfoArray(int size) {
		return new WeekEndListInfo[size];
	}
}
