/*
 * Wraps a Baidu LocationClient that requests GPS fixes in bd09ll coordinates with addresses.
 * getCurrentLocation starts locating and returns the fix cached in MApplication. onReceiveLocation
 * stores each GPS or network fix there, stops the client and reports to the callback, so every new
 * fix needs another start. formatDistance is a standalone great-circle distance formatter.
 */
package krt.wid.tour_gz.navigation;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

import krt.wid.android.base.MApplication;

/**
 * 定位辅助类
 */
public class LocationHelper implements BDLocationListener {

	/**
	 * 定位回调
	 */
	public interface LocationCallback {
		/** 定位结果，失败时为(0,0) */
		void onLocated(boolean success, LatLng location);

		/** 地址解析结果 */
		void onAddressResolved(boolean success, String address);
	}

	private final MApplication app;
	private final LocationClient locationClient;
	private final LocationCallback callback;

	public LocationHelper(Context context, LocationCallback callback) {
		// Requires the application object to be an MApplication. The last fix is kept there, so it
		// outlives this helper.
		this.app = (MApplication) context.getApplicationContext();
		this.callback = callback;
		locationClient = new LocationClient(context.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(this);
	}

	/**
	 * 获取当前位置：返回最近的定位结果（没有时为null），并开始定位
	 */
	public LatLng getCurrentLocation() {
		// Starting is asynchronous. The value returned is whatever MApplication holds now, not the
		// fix this start will produce, which arrives later in onReceiveLocation.
		if (!locationClient.isStarted()) {
			locationClient.start();
		}
		return app.getLocation();
	}

	/** 停止定位 */
	public void stop() {
		locationClient.stop();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Only GPS and network fix types count as success. Any other type, or a null location,
		// reports (0,0) and leaves the cached fix unchanged.
		boolean located = location != null
				&& (location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation);
		LatLng latLng = located ? new LatLng(location.getLatitude(), location.getLongitude()) : new LatLng(0, 0);
		if (located) {
			app.setLocation(latLng);
		}
		// Stopping after the first result makes each start a one-shot request.
		locationClient.stop();
		if (callback != null) {
			callback.onLocated(located, latLng);
			String address = located ? location.getAddrStr() : null;
			// The address counts as resolved only when getAddrStr returned non-null. After a
			// failed fix the address is null and reported as a failure.
			callback.onAddressResolved(address != null, address);
		}
	}

	/**
	 * 两点间距离（如"850m"、"12.3km"）
	 */
	public static String formatDistance(LatLng from, LatLng to) {
		double lat1 = Math.toRadians(from.latitude);
		double lat2 = Math.toRadians(to.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(to.longitude - from.longitude);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// Haversine formula on a sphere of radius 6378137 m: a is the squared half-chord, and the
		// distance is 2R·asin(√a).
		double meters = 2 * 6378137 * Math.asin(Math.sqrt(a));
		// Under 1000 m the meters are truncated, e.g. 850.9 gives "850m". Otherwise the result is
		// km to one decimal, e.g. 12345 m gives "12.3km", using the default locale's decimal mark.
		if (meters < 1000) {
			return (int) meters + "m";
		}
		return String.format("%.1fkm", meters / 1000);
	}
}
