/*
 * Handles a county pick from a dialog: a new choice stores the matching id from countyValues,
 * reloads data for it and records the pick, and the dialog is dismissed either way.
 */
package krt.wid.tour_gz.activity.list;

import android.content.DialogInterface;

class HotSpotsDialogListener implements DialogInterface.OnClickListener {

	final HotSpotsActivity activity;

	HotSpotsDialogListener(HotSpotsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which != activity.selectedCounty) {
			// the value array is offset by one against the dialog items
			activity.countyId = Integer.valueOf(activity.countyValues[which + 1]);
			activity.loadDataInBackground(activity.countyId);
			activity.county = which + 1;
		}
		dialog.dismiss();
	}

}
