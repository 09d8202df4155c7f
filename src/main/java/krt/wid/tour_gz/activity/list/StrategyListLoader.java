/*
 * Turns each tjList entry of a strategy response into a StrategyInfo and posts the list as message
 * 21 on the activity's progressHandler.
 */
package krt.wid.tour_gz.activity.list;

import java.util.ArrayList;

import krt.wid.tour_gz.bean.StrategyInfo;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

class StrategyListLoader implements Runnable{

	final StrategyListActivity activity;

	private final String json;

	StrategyListLoader(StrategyListActivity activity,String json){
		this.activity=activity;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject root = JSONObject.fromObject(json);
			JSONArray array = root.getJSONArray("tjList");
			ArrayList<StrategyInfo> loaded = new ArrayList<StrategyInfo>();
			for(int i = 0; i < array.size(); i ++) {
				StrategyInfo info = new StrategyInfo(array.getJSONObject(i));
				loaded.add(info);
			}
			activity.progressHandler.sendMessage(activity.progressHandler.obtainMessage(21, loaded));
		} catch (JSONException e) {
			// The exception is swallowed apart from this empty message 31, so the handler is the
			// only place a parse failure shows up.
			activity.progressHandler.sendEmptyMessage(31);
		}
	}

}
