/*
 * Plans a driving route from the current position to a destination with the Baidu navigation SDK.
 * startRoute uses the cached fix at once when there is one; otherwise planning waits for
 * LocationHelper to call onLocated. A successful plan ends in onJumpToNavigator, which hands the
 * caller an Intent holding the end node. Failures to locate or to plan show a toast.
 */
package krt.wid.tour_gz.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航辅助类：以当前位置为起点规划到目的地的驾车路线，规划成功后回调跳转到导航页面
 */
public class NavigationHelper implements LocationHelper.LocationCallback, BaiduNaviManager.RoutePlanListener {

	/**
	 * 跳转到导航页面的回调，Intent中带有终点"routePlanNode"
	 */
	public interface NavigationJumpCallback {
		void jumpToNavigation(Intent intent);
	}

	private final Activity activity;
	private final NavigationJumpCallback callback;
	private LocationHelper locationHelper;
	private LatLng destination;
	private String destinationName;
	private BNRoutePlanNode endNode;

	public NavigationHelper(Activity activity, NavigationJumpCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * 规划到目的地的路线
	 */
	public void startRoute(LatLng destination, String name) {
		this.destination = destination;
		this.destinationName = name;
		// A new LocationHelper is created per call, and getCurrentLocation also starts a location
		// request.
		locationHelper = new LocationHelper(activity, this);
		LatLng start = locationHelper.getCurrentLocation();
		if (start != null) {
			// When a cached fix is used, the request that was just started is stopped so planning
			// runs from the cached fix.
			locationHelper.stop();
			planRoute(start);
		}
	}

	private void planRoute(LatLng start) {
		// BNRoutePlanNode takes longitude before latitude, both in BD09LL like the bd09ll fixes
		// from LocationHelper.
		BNRoutePlanNode startNode = new BNRoutePlanNode(start.longitude, start.latitude, "我的位置", null,
				BNRoutePlanNode.CoordinateType.BD09LL);
		// endNode is kept in a field because onJumpToNavigator runs later and must put the same
		// node into the Intent.
		endNode = new BNRoutePlanNode(destination.longitude, destination.latitude, destinationName, null,
				BNRoutePlanNode.CoordinateType.BD09LL);
		List<BNRoutePlanNode> nodes = new ArrayList<BNRoutePlanNode>();
		nodes.add(startNode);
		nodes.add(endNode);
		BaiduNaviManager.getInstance().launchNavigator(activity, nodes, 1, true, this);
	}

	@Override
	public void onLocated(boolean success, LatLng location) {
		if (success) {
			planRoute(location);
		} else {
			Toast.makeText(activity, "定位失败，无法导航", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAddressResolved(boolean success, String address) {
	}

	@Override
	public void onJumpToNavigator() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The receiving page reads the destination from the "routePlanNode" extra.
		bundle.putSerializable("routePlanNode", endNode);
		intent.putExtras(bundle);
		callback.jumpToNavigation(intent);
	}

	@Override
	public void onRoutePlanFailed() {
		Toast.makeText(activity, "路线规划失败", Toast.LENGTH_SHORT).show();
	}
}
