/*
 * Splits a weekend response into topList and tjList and posts the raw topList first as message 22.
 * It then builds a WeekEndListInfo per tjList entry and posts that list as message 21.
 */
package krt.wid.tour_gz.activity.list;

import android.os.Message;

import java.util.ArrayList;

import krt.wid.tour_gz.bean.WeekEndListInfo;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class WeekEndListLoader implements Runnable{

	final WeekEndActivity activity;

	private final String json;

	WeekEndListLoader(WeekEndActivity activity, String json){
		this.activity = activity;
		this.json = json;
	}

	@Override
	public void run() {
		// Both arrays are read before anything is sent, so if either key is missing the exception
		// comes before message 22 and nothing is queued.
		JSONObject root = JSONObject.fromObject(json);
		JSONArray topArray = root.getJSONArray("topList");
		JSONArray array = root.getJSONArray("tjList");
		Message m = new Message();
		m.what = 22;
		m.obj = topArray;
		activity.progressHandler.sendMessage(m);
		ArrayList<WeekEndListInfo> items = new ArrayList<WeekEndListInfo>();
		for(int i = 0; i < array.size(); i ++) {
			WeekEndListInfo info = new WeekEndListInfo(array.getJSONObject(i), 1);
			items.add(info);
		}
		activity.progressHandler.sendMessage(activity.progressHandler.obtainMessage(21, items));
	}

}
