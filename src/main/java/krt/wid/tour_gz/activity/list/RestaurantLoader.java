/*
 * Pulls the list array from a restaurant response and passes it to the activity's fillRestaurants.
 * A JSONException is printed and then reported to progressHandler as empty message 31.
 */
package krt.wid.tour_gz.activity.list;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

class RestaurantLoader implements Runnable{

	final RestaurantActivity activity;

	private final String json;

	RestaurantLoader(RestaurantActivity activity, String json){
		this.activity=activity;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject root = JSONObject.fromObject(json);
			JSONArray array = root.getJSONArray("list");
			activity.fillRestaurants(array);

		} catch (JSONException e) {
			e.printStackTrace();
			activity.progressHandler.sendEmptyMessage(31);
		}
	}

}
