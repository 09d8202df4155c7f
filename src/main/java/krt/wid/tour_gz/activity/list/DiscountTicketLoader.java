/*
 * Parses a JSON response whose list array holds ticket entries and builds one RMJDInfo per entry.
 * The finished list goes to the activity's progressHandler as message 21. A JSONException sends
 * empty message 31 instead.
 */
package krt.wid.tour_gz.activity.list;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

import krt.wid.tour_gz.bean.RMJDInfo;
import krt.wid.tour_gz.navigation.LocationHelper;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

class DiscountTicketLoader implements Runnable{

	final DiscountTicketActivity activity;

	private final String json;

	DiscountTicketLoader(DiscountTicketActivity activity, String json){
		this.activity = activity;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject root = JSONObject.fromObject(json);
			JSONArray array = root.getJSONArray("list");
			ArrayList<RMJDInfo> loaded = new ArrayList<RMJDInfo>();
			for(int i = 0; i < array.size(); i ++) {
				RMJDInfo info = new RMJDInfo(array.getJSONObject(i));
				// A distance is set only when the activity has a location and the entry has both
				// jdlat and jdlng. Otherwise the entry is still added, with its distance left as
				// RMJDInfo built it.
				if(activity.location != null && (!info.getJdlat().equals("") && !info.getJdlng().equals(""))) {
					LatLng jdPoint = new LatLng(Double.valueOf(info.getJdlat()),Double.valueOf(info.getJdlng()));
					info.setJdkilo(LocationHelper.formatDistance(activity.location, jdPoint));
				}
				loaded.add(info);
			}
			activity.progressHandler.sendMessage(activity.progressHandler.obtainMessage(21, loaded));
		} catch (JSONException e) {
			activity.progressHandler.sendEmptyMessage(31);
			e.printStackTrace();
		}
	}

}
