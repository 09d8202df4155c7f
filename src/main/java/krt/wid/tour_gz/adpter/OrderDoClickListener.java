/*
 * Click handler for an order row's action button. Unless ClickThrottle.isFastClick reports a
 * repeat tap, it passes the row's index and parsed state to the owning adapter's
 * onSecondaryAction.
 */
package krt.wid.tour_gz.adpter;

import android.view.View;

import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.bean.OrderInfo;

class OrderDoClickListener implements View.OnClickListener {
	private final int position;
	private final OrderInfo order;
	final OrderAdapter owner;
	OrderDoClickListener(OrderAdapter owner,int position, OrderInfo order) {
		this.owner = owner;
		this.position = position;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		if(!ClickThrottle.isFastClick()){
			owner.listener.onSecondaryAction(position, Integer.valueOf(order.getState()));
		}
	}
}
