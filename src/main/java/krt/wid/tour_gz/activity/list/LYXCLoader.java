/*
 * Reads the list array from a response and lets the activity's parseRmjds turn it into the message
 * payload, which is posted as message 21. A JSONException thrown while reading or parsing posts
 * message 31.
 */
package krt.wid.tour_gz.activity.list;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

class LYXCLoader implements Runnable{

	final LYXCActivity activity;

	private final String json;

	LYXCLoader(LYXCActivity activity, String json){
		this.activity = activity;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject root = JSONObject.fromObject(json);
			JSONArray array = root.getJSONArray("list");
			activity.progressHandler.sendMessage(activity.progressHandler.obtainMessage(21, activity.parseRmjds(array)));
		} catch (JSONException e) {
			activity.progressHandler.sendEmptyMessage(31);
			e.printStackTrace();
		}
	}

}
