/*
 * Hands the tcdList array of a response to the activity's fillList. A JSONException goes to
 * resultHandler as empty message 98, not to a progressHandler.
 */
package krt.wid.tour_gz.activity.list;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

class TCGWLoader implements Runnable{

	final TCGWActivity activity;

	private final String json;

	TCGWLoader(TCGWActivity activity, String json){
		this.activity = activity;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject root = JSONObject.fromObject(json);
			JSONArray array = root.getJSONArray("tcdList");
			activity.fillList(array);
		} catch (JSONException e) {
			activity.resultHandler.sendEmptyMessage(98);
			e.printStackTrace();
		}
	}

}
