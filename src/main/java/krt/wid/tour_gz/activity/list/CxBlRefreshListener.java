/*
 * Turns pull-to-refresh gestures on a ListView into page requests on the owning activity, using
 * its pageNo to decide which page comes next.
 */
package krt.wid.tour_gz.activity.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CxBlRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final CxBlActivity activity;

    CxBlRefreshListener(CxBlActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With pageNo at 3, a pull-up asks for page 4, while a pull-down always restarts at page
        // 1.
        activity.requestPage(activity.pageNo + 1);
    }
}
