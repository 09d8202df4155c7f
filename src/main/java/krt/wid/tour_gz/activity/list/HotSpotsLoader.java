/*
 * Passes the list array of a response to parseSpots, then posts the raw topList as message 21 and
 * allSpots as message 23. A JSONException posts message 31.
 */
package krt.wid.tour_gz.activity.list;

import android.os.Message;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

class HotSpotsLoader implements Runnable{

	final HotSpotsActivity activity;

	private final String json;

	HotSpotsLoader(HotSpotsActivity activity,String json){
		this.activity=activity;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject root = JSONObject.fromObject(json);
			JSONArray array = root.getJSONArray("list");
			// parseSpots is called before either message is sent, and message 23 carries the
			// allSpots list object itself, not a copy.
			activity.parseSpots(array);
			Message m = new Message();
			m.what = 21;
			m.obj = root.getJSONArray("topList");
			activity.progressHandler.sendMessage(m);
			activity.progressHandler.sendMessage(activity.progressHandler.obtainMessage(23, activity.allSpots));
		} catch (JSONException e) {
			activity.progressHandler.sendEmptyMessage(31);
			e.printStackTrace();
		}
	}

}
