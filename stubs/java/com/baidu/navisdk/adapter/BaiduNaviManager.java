// Stand-in for the Baidu navigation SDK's BaiduNaviManager: init always succeeds and route planning needs no
// server: with the engine initialised and a start and an end node it jumps straight to the navigator, otherwise
// it reports failure. Listeners are called back at once, on the caller's thread.
package com.baidu.navisdk.adapter;

import android.app.Activity;

import java.util.List;

public class BaiduNaviManager {
	public interface NaviInitListener {
		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private boolean inited;

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener) {
		inited = true;
		if (listener != null) {
			listener.initSuccess();
		}
	}

	public boolean isNaviInited() {
		return inited;
	}

	public void uninit() {
		inited = false;
	}

	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
			RoutePlanListener listener) {
		boolean ok = inited && nodes != null && nodes.size() >= 2;
		if (listener != null) {
			if (ok) {
				listener.onJumpToNavigator();
			} else {
				listener.onRoutePlanFailed();
			}
		}
		return ok;
	}
}
