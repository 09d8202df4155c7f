/*
 * Reacts to a dialog choice by picking the pre-grouped order list that matches the checked tip
 * radio button. That list is then shown under a fixed label in the activity.
 */
package krt.wid.tour_gz.activity.list;

import android.content.DialogInterface;

import java.util.ArrayList;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.OrderInfo;

class GOrderTypeClickListener implements DialogInterface.OnClickListener {

	final GOrderListActivity activity;

	GOrderTypeClickListener(GOrderListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ArrayList<OrderInfo> os = null;
		// Each of the four radio ids selects the list at the same index in orderListsByTab, and
		// any other id falls back to an empty list.
		switch(activity.tipGroup.getCheckedRadioButtonId()){
			case R.id.tip0_ra_orderlist:
				os = activity.orderListsByTab.get(0);
				break;
			case R.id.tip1_ra_orderlist:
				os = activity.orderListsByTab.get(1);
				break;
			case R.id.tip2_ra_orderlist:
				os = activity.orderListsByTab.get(2);
				break;
			case R.id.tip3_ra_orderlist:
				os = activity.orderListsByTab.get(3);
				break;
			default:
				os = new ArrayList<>();
				break;
		}
		activity.replaceOrderList("商城", os);
		activity.orderAdapter.notifyDataSetChanged();
		activity.statusText.setText("商城");
	}

}
