/*
 * Pages the wj list by item id, the same way the grid listener does but for wjItems. Pull-down
 * requests from the first loaded id and pull-up from the last, with direction set on the activity
 * first.
 */
package krt.wid.tour_gz.activity.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShareListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ShareListActivity activity;

	ShareListRefreshListener(ShareListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(activity.wjItems.size() == 0) {
			activity.direction = activity.DIRECTION_DOWN;
			activity.requestWjList("0");
		} else {
			activity.direction = activity.DIRECTION_DOWN;
			activity.requestWjList(activity.wjItems.get(0).getId());
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// An empty list makes pull-up act as a pull-down from id "0".
		if(activity.wjItems.size() == 0) {
			activity.direction = activity.DIRECTION_DOWN;
			activity.requestWjList("0");
		} else {
			activity.direction = activity.DIRECTION_UP;
			// Once wjNoMore is set, pull-up shows a toast and sends message 41 instead of making a
			// request.
			if(activity.wjNoMore) {
				activity.showToast("暂无新数据");
				activity.progressHandler.sendEmptyMessage(41);
			} else {
				activity.requestWjList(activity.wjItems.get(activity.wjItems.size() -1).getId());
			}
		}

	}

}
