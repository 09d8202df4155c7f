/*
 * Parses a keyword search response on a background thread into the search activity's shared
 * titles, titleIndex and items. It then reports the outcome through the activity's progress
 * handler. A non-empty list hands the titles to the keyword fragment and sends 21. An empty list
 * or any exception sends 22, which leaves the previous fields in place for the empty case.
 */
package krt.wid.tour_gz.activity.main;

import java.util.ArrayList;

import krt.wid.tour_gz.bean.WeekEndListInfo;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class SearchParseTask implements Runnable {

	private final String responseJson;
	final TipSearchActivity activity;

	SearchParseTask(TipSearchActivity activity, String json) {
		this.activity = activity;
		responseJson = json;
	}

	@Override
	public void run() {
		try {
			JSONObject jObject = JSONObject.fromObject(responseJson);
			JSONArray array = jObject.getJSONArray("list");
			if (array.size() > 0) {
				activity.titles = new String[array.size()];
				activity.titleIndex = new JSONObject();
				activity.items = new ArrayList<WeekEndListInfo>();
				for (int i = 0; i < array.size(); i++) {
					WeekEndListInfo item = new WeekEndListInfo(
							array.getJSONObject(i), 0);
					activity.titles[i] = item.getTitle();
					// The index maps each title to its position. If a title repeats, only its last
					// position is kept, so taps on that title open the later item.
					activity.titleIndex.put(item.getTitle(), i);
					activity.items.add(item);
				}
				activity.keywordFragment.setKeywords(activity.titles);
				activity.progressHandler.sendEmptyMessage(21);
			} else {
				activity.progressHandler.sendEmptyMessage(22);
				return;
			}
		} catch (Exception e) {
			activity.progressHandler.sendEmptyMessage(22);
		}
	}

}
