/*
 * Applies a dialog's type choice: it picks the grouped orders for the checked tip radio button and
 * filters them by the chosen type name. It then refreshes the adapter and label and toggles the
 * hint.
 */
package krt.wid.tour_gz.activity.list;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.OrderInfo;

class OrderListDialogListener implements DialogInterface.OnClickListener {

	final OrderListActivity activity;

	OrderListDialogListener(OrderListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ArrayList<OrderInfo> os = null;
		switch(activity.tipGroup.getCheckedRadioButtonId()){
			case R.id.tip0_ra_orderlist:
				os = activity.ordersByType.get(0);
				break;
			case R.id.tip1_ra_orderlist:
				os = activity.ordersByType.get(1);
				break;
			case R.id.tip2_ra_orderlist:
				os = activity.ordersByType.get(2);
				break;
			case R.id.tip3_ra_orderlist:
				os = activity.ordersByType.get(3);
				break;
			default:
				os = new ArrayList<>();
				break;
		}
		// which indexes typeNames, so item 2 in the dialog filters by typeNames[2] and uses it as
		// the label.
		activity.filterOrders(activity.typeNames[which], os);
		activity.orderAdapter.notifyDataSetChanged();
		activity.filterView.setText(activity.typeNames[which]);

		// The hint is shown only when activity.orders is empty once filterOrders has run.
		if(activity.orders.size()==0){
			activity.hintView.setVisibility(View.VISIBLE);
		}else{
			activity.hintView.setVisibility(View.GONE);
		}
	}

}
