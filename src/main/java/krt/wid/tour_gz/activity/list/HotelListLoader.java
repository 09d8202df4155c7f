/*
 * Extracts the list array from a hotel JSON response and hands it to the activity's parseHotels.
 * If reading the JSON throws a JSONException, empty message 31 goes to progressHandler instead.
 */
package krt.wid.tour_gz.activity.list;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

class HotelListLoader implements Runnable{

	final HotelListActivity activity;

	private final String json;

	HotelListLoader(HotelListActivity activity, String json){
		this.activity = activity;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject root = JSONObject.fromObject(json);
			JSONArray array = root.getJSONArray("list");
			activity.parseHotels(array);
		} catch (JSONException e) {
			activity.progressHandler.sendEmptyMessage(31);
			e.printStackTrace();
		}
	}

}
