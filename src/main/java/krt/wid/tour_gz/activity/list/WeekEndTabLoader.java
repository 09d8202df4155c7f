/*
 * Fills the activity's topic state from the ywzt array: allTopics and topicNames get every topic
 * and gridItems the first seven, then message 23 is sent.
 */
package krt.wid.tour_gz.activity.list;

import krt.wid.tour_gz.bean.YWZTInfo;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class WeekEndTabLoader implements Runnable {

	final WeekEndActivity activity;

	private final String json;

	WeekEndTabLoader(WeekEndActivity activity, String json){
		this.activity = activity;
		this.json = json;
	}

	@Override
	public void run() {
		JSONObject root = JSONObject.fromObject(json);
		JSONArray array = root.getJSONArray("ywzt");

		// topicNames is replaced by a new array sized to this response, while allTopics and
		// gridItems are only appended to here, never cleared.
		activity.topicNames = new String[array.size()];
		for(int i = 0; i < array.size(); i ++) {
			YWZTInfo info = new YWZTInfo(array.getJSONObject(i));
			activity.allTopics.add(info);
			// only the first seven topics go into the grid
			if(i < 7) activity.gridItems.add(info);
			activity.topicNames[i] = info.getName();
		}
		activity.progressHandler.sendEmptyMessage(23);
	}

}
