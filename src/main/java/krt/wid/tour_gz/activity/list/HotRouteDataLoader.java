/*
 * Parses a route response into its topList and tjList arrays. The raw topList is sent as message
 * 22, then tjList, converted to RouteInfo objects, as message 21.
 */
package krt.wid.tour_gz.activity.list;

import android.os.Message;

import java.util.ArrayList;

import krt.wid.tour_gz.bean.RouteInfo;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class HotRouteDataLoader implements Runnable{

	final HotRouteActivity activity;

	private final String json;

	HotRouteDataLoader(HotRouteActivity activity, String json){
		this.activity = activity;
		this.json = json;
	}

	@Override
	public void run() {
		JSONObject root = JSONObject.fromObject(json);
		JSONArray topArray = root.getJSONArray("topList");
		JSONArray array = root.getJSONArray("tjList");
		// Message 22 is queued before the tjList loop, so the handler gets the raw top array
		// before the parsed list in 21.
		Message m = new Message();
		m.what = 22;
		m.obj = topArray;
		activity.progressHandler.sendMessage(m);
		ArrayList<RouteInfo> loaded = new ArrayList<RouteInfo>();
		for(int i = 0; i < array.size(); i ++) {
			RouteInfo info = new RouteInfo(array.getJSONObject(i));
			loaded.add(info);
		}
		activity.progressHandler.sendMessage(activity.progressHandler.obtainMessage(21, loaded));
	}

}
