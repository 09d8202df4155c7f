// Stand-in for the Baidu navigation SDK's BNRouteGuideManager: gives the guide screen an empty view and keeps the
// custom layer and end node it is given; no guidance runs. Back ends the guide (onNaviGuideEnd).
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class BNRouteGuideManager {
	public interface OnNavigationListener {
		void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);

		void onNaviGuideEnd();
	}

	public static class CustomizedLayerItem {
		public final double longitude, latitude;
		public final BNRoutePlanNode.CoordinateType coordinateType;
		public final Drawable icon;
		public final int alignType;

		public CustomizedLayerItem(double longitude, double latitude, BNRoutePlanNode.CoordinateType coordinateType,
				Drawable icon, int alignType) {
			this.longitude = longitude;
			this.latitude = latitude;
			this.coordinateType = coordinateType;
			this.icon = icon;
			this.alignType = alignType;
		}
	}

	private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();
	private OnNavigationListener listener;
	public List<CustomizedLayerItem> customizedLayerItems;
	public boolean customizedLayerShown;
	public BNRoutePlanNode endNode;

	public static BNRouteGuideManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Unlike the SDK, whose onCreate returns the guidance view, this returns an empty FrameLayout,
	 * and no route is drawn or spoken.
	 */
	public View onCreate(Activity activity, OnNavigationListener listener) {
		this.listener = listener;
		return new FrameLayout(activity);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
		listener = null;
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	/**
	 * showDialog is ignored here and guidance ends at once, whereas the SDK can first ask the user
	 * to confirm leaving.
	 */
	public void onBackPressed(boolean showDialog) {
		if (listener != null) {
			listener.onNaviGuideEnd();
		}
	}

	public void setCustomizedLayerItems(List<CustomizedLayerItem> items) {
		customizedLayerItems = items;
	}

	public void showCustomizedLayer(boolean show) {
		customizedLayerShown = show;
	}

	public void resetEndNodeInNavi(BNRoutePlanNode node) {
		endNode = node;
	}
}
