/*
 * Passes a click on a row's add button to the adapter's TicketActionListener as onAdd. It uses the
 * position fixed when the row was bound and does nothing if no listener is set.
 */
package krt.wid.tour_gz.adpter;

import android.view.View;

class TicketAddListener implements View.OnClickListener {
    final TicketAdapter adapter;
    private final int position;

    TicketAddListener(TicketAdapter ticketAdapter, int position) {
        adapter = ticketAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAdd(position);
        }
    }
}
