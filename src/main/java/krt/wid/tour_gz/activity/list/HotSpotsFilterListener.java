/*
 * Rebuilds the visible spots list from allSpots whenever the filter selection changes, then sends
 * empty message 23.
 */
package krt.wid.tour_gz.activity.list;

import android.widget.RadioGroup;

import krt.wid.tour_gz.bean.RMJDInfo;

class HotSpotsFilterListener implements RadioGroup.OnCheckedChangeListener {

	final HotSpotsActivity activity;

	HotSpotsFilterListener(HotSpotsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.spots.clear();
		switch(checkedId) {
			// first option shows every spot without filtering
			case 0:
				for(int i = 0; i < activity.allSpots.size(); i ++) {
					activity.spots.add(activity.allSpots.get(i));
				}
				break;
			default:
				for(int i = 0; i < activity.allSpots.size(); i ++) {
					RMJDInfo info = activity.allSpots.get(i);
					// checkedId indexes countyTitles directly, and a spot is kept when its jdtype
					// contains that title; for example, checkedId 2 keeps spots whose type
					// contains countyTitles[2].
					if(info.getJdtype().contains(activity.countyTitles[checkedId])) {
						activity.spots.add(info);
					}
				}
				break;
		}
		activity.progressHandler.sendEmptyMessage(23);
	}

}
