/*
 * Parses the list array of a JSON response into EventInfo entries and stamps each with its
 * formatted distance from the activity's location when both are known. The whole list is posted as
 * message 21 on progressHandler.
 */
package krt.wid.tour_gz.activity.list;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

import krt.wid.tour_gz.bean.EventInfo;
import krt.wid.tour_gz.navigation.LocationHelper;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

class EventListLoader implements Runnable{

	final EventListActivity activity;

	private final String json;

	EventListLoader(EventListActivity activity, String json){
		this.activity = activity;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject root = JSONObject.fromObject(json);
			JSONArray array = root.getJSONArray("list");
			ArrayList<EventInfo> loaded = new ArrayList<EventInfo>();
			for(int i = 0; i < array.size(); i ++) {
				EventInfo info = new EventInfo(array.getJSONObject(i));
				// Entries with an empty lat or lng, or any entry while location is null, get no
				// computed distance but are still listed.
				if(activity.location != null && (!info.getLat().equals("") && !info.getLng().equals(""))) {
					LatLng jdPoint = new LatLng(Double.valueOf(info.getLat()),Double.valueOf(info.getLng()));
					info.setKilo(LocationHelper.formatDistance(activity.location, jdPoint));
				}
				loaded.add(info);
			}
			activity.progressHandler.sendMessage(activity.progressHandler.obtainMessage(21, loaded));
		} catch (JSONException e) {
			// A JSONException from reading root or list sends only the empty message 31.
			activity.progressHandler.sendEmptyMessage(31);
			e.printStackTrace();
		}
	}

}
