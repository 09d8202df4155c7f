/*
 * Dialog click listener for a BaseCountyListActivity: choosing an index other than the current
 * selectedCountyIndex calls selectCounty with it, and the dialog is dismissed in both cases.
 */
package krt.wid.android.base;

import android.content.DialogInterface;

class CountyDialogClickListener implements DialogInterface.OnClickListener {

	final BaseCountyListActivity activity;

	CountyDialogClickListener(BaseCountyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which != this.activity.selectedCountyIndex)
			this.activity.selectCounty(which);
		dialog.dismiss();
	}

}
