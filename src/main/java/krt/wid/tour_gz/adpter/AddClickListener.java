/*
 * Sends a tap on a ticket row's add button to the owning TicketAdapter2's listener as onAddClick
 * with the positions fixed at construction; a tap is ignored when ClickThrottle.isFastClick()
 * returns true.
 */
package krt.wid.tour_gz.adpter;

import android.view.View;

import krt.wid.android.util.ClickThrottle;

class AddClickListener implements View.OnClickListener {
    private final int groupPosition;
    private final int childPosition;
    final TicketAdapter2 owner;

    AddClickListener(TicketAdapter2 adapter, int groupPosition, int childPosition) {
        this.owner = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        if(!ClickThrottle.isFastClick()) {
	        // The listener is read at click time, so a null listener drops the tap.
	        if(owner.listener != null)
	        owner.listener.onAddClick(groupPosition, childPosition);
        }
    }
}
