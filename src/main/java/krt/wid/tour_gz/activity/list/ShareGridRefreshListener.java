/*
 * Pages the yj grid by item id: pulling down requests from the first loaded id, and pulling up
 * requests from the last. The activity's direction is set before each request.
 */
package krt.wid.tour_gz.activity.list;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShareGridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

	final ShareListActivity activity;

	ShareGridRefreshListener(ShareListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// With an empty list, both gestures request id "0" with DIRECTION_DOWN.
		if(activity.yjItems.size() == 0) {
			activity.direction = activity.DIRECTION_DOWN;
			activity.requestYjList("0");
		} else {
			activity.direction = activity.DIRECTION_DOWN;
			activity.requestYjList(activity.yjItems.get(0).getId());
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		if(activity.yjItems.size() == 0) {
			activity.direction = activity.DIRECTION_DOWN;
			activity.requestYjList("0");
		} else {
			activity.direction = activity.DIRECTION_UP;
			// When yjNoMore is set, no request is made; a toast shows and message 42 goes to the
			// handler instead.
			if(activity.yjNoMore) {
				activity.showToast("暂无新数据");
				activity.progressHandler.sendEmptyMessage(42);
			} else {
				activity.requestYjList(activity.yjItems.get(activity.yjItems.size() - 1).getId());
			}
		}
	}

}
