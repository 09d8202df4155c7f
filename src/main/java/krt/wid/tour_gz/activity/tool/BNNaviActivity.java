/*
 * Hosts Baidu route guidance. BNRouteGuideManager creates the content view in onCreate, and the
 * create, resume, pause, stop, destroy, back and configuration events are passed on to it. A
 * BNRoutePlanNode read from the "routePlanNode" extra lets showCustomizedLayer place the launcher
 * icon at the node's coordinates. On every resume, message 1 is queued on a main-looper
 * NaviHandler with a 2000 ms delay.
 */
package krt.wid.tour_gz.activity.tool;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

import java.util.ArrayList;
import java.util.List;

import krt.wid.tour_gz.R;

public class BNNaviActivity extends Activity {
	/**
	 * Stays null when the intent has no extras or no "routePlanNode" entry.
	 */
	private BNRoutePlanNode routePlanNode = null;

	private Handler handler = null;

	/**
	 * Without a route node no item list is passed, but the customized layer is still switched on.
	 */
	final void showCustomizedLayer() {

		List<BNRouteGuideManager.CustomizedLayerItem> list = new ArrayList<BNRouteGuideManager.CustomizedLayerItem>();
		BNRouteGuideManager.CustomizedLayerItem item1 = null;
		if (routePlanNode != null) {
			item1 = new BNRouteGuideManager.CustomizedLayerItem(routePlanNode.getLongitude(),
					routePlanNode.getLatitude(), routePlanNode.getCoordinateType(), getResources().getDrawable(
							R.drawable.ic_launcher), 1);
			list.add(item1);
			BNRouteGuideManager.getInstance().setCustomizedLayerItems(list);
		}

		BNRouteGuideManager.getInstance().showCustomizedLayer(true);
	}

	private void initHandler() {
		if (handler == null) {
			// Bound to the main looper so its messages run on the UI thread. It is created once
			// and reused on every resume.
			handler = new NaviHandler(this, this.getMainLooper());
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the default finish does not happen here and back
		// handling is left to the guide manager.
		BNRouteGuideManager.getInstance().onBackPressed(false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initHandler();

		int sdkVersion = Build.VERSION.SDK_INT;
		View view = BNRouteGuideManager.getInstance().onCreate(this, new NaviGuideListener(this));
		if (view != null) {
			// If the manager returns null, no content view is set.
			setContentView(view);
		}
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// The extra must be a BNRoutePlanNode, otherwise the cast throws
				// ClassCastException.
				routePlanNode = (BNRoutePlanNode) bundle.getSerializable("routePlanNode");
			}
		}
	}

	@Override
	protected void onDestroy() {
		BNRouteGuideManager.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BNRouteGuideManager.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		BNRouteGuideManager.getInstance().onResume();
		super.onResume();
		if (this.handler != null) {
			// Queued again on each resume, so repeated resumes can leave several pending messages.
			this.handler.sendEmptyMessageDelayed(1, 2000L);
		}
	}

	@Override
	protected void onStop() {
		BNRouteGuideManager.getInstance().onStop();
		super.onStop();
	}
}
