/*
 * Passes a click on a row's info text to the adapter listener's onInfo, with the position fixed
 * when the row was bound. Clicks that ClickThrottle reports as too fast are dropped, and nothing
 * happens when no listener is set.
 */
package krt.wid.tour_gz.adpter;

import android.view.View;

import krt.wid.android.util.ClickThrottle;

class TicketInfoListener implements View.OnClickListener {
    final TicketAdapter adapter;
    private final int position;

    TicketInfoListener(TicketAdapter ticketAdapter, int position) {
        adapter = ticketAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 是否快速点击
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (adapter.listener != null) {
            adapter.listener.onInfo(position);
        }
    }
}
