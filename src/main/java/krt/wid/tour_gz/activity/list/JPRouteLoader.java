/*
 * Turns each tjList entry of a response into a RouteInfo and appends it to the activity's
 * routeBuffer. The same entry also goes into a fresh list that is posted as message 22. A
 * JSONException posts message 31.
 */
package krt.wid.tour_gz.activity.list;

import java.util.ArrayList;

import krt.wid.tour_gz.bean.RouteInfo;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

class JPRouteLoader implements Runnable{

	final JPRouteActivity activity;

	private final String json;

	JPRouteLoader(JPRouteActivity activity, String json){
		this.activity = activity;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject root = JSONObject.fromObject(json);
			JSONArray array = root.getJSONArray("tjList");
			ArrayList<RouteInfo> loaded = new ArrayList<RouteInfo>();
			for(int i = 0; i < array.size(); i ++) {
				RouteInfo info = new RouteInfo(array.getJSONObject(i));
				// Nothing here clears routeBuffer, so entries add to whatever it already holds,
				// while loaded holds only this response's routes. If parsing fails partway,
				// earlier entries stay in the buffer.
				activity.routeBuffer.add(info);
				loaded.add(info);
			}
			activity.progressHandler.sendMessage(activity.progressHandler.obtainMessage(22, loaded));
		} catch (JSONException e) {
			activity.progressHandler.sendEmptyMessage(31);
			e.printStackTrace();
		}
	}

}
