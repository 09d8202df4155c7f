/*
 * Forwards each click to ShowPicActivity.onclick(), while DebouncingOnClickListener suppresses
 * rapid repeat clicks.
 */
package krt.wid.tour_gz.activity.pic;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowPicClickListener extends DebouncingOnClickListener {
    final ShowPicActivity$$ViewBinder binder;
    private final ShowPicActivity showPicActivity;

    ShowPicClickListener(ShowPicActivity$$ViewBinder binder, ShowPicActivity showPicActivity) {
        this.binder = binder;
        this.showPicActivity = showPicActivity;
    }

    @Override
    public void doClick(View view) {
        showPicActivity.onclick();
    }
}
