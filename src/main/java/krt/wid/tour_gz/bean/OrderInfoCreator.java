/*
 * Turns a Parcel back into an OrderInfo by passing it to the OrderInfo(Parcel) constructor, and
 * makes OrderInfo arrays of the requested size, with null slots.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

class OrderInfoCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readOrderInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newOrderInfoArray(size);
	}

	public OrderInfo readOrderInfo(Parcel source){
		return new OrderInfo(source);
	}
	public OrderInfo[] newOrderInfoArray(int size){
		return new OrderInfo[size];
	}
}
