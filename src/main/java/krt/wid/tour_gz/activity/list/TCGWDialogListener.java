/*
 * On a new county choice, stores the matching countyValues entry, used at the same index with no
 * offset, as requestWhat. It then fetches data for it, records the index, and dismisses the dialog
 * either way.
 */
package krt.wid.tour_gz.activity.list;

import android.content.DialogInterface;

class TCGWDialogListener implements DialogInterface.OnClickListener {

	final TCGWActivity activity;

	TCGWDialogListener(TCGWActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which != activity.checkedIndex){
			activity.requestWhat = Integer.valueOf(activity.countyValues[which]);
			activity.fetchData(activity.requestWhat);
			activity.countyIndex=which;
		}
		dialog.dismiss();
	}

}
