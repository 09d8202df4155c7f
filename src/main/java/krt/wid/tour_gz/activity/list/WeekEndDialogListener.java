/*
 * Opens NjlListActivity for the topic tapped in the full topic dialog, passing that topic's jsonNo
 * from allTopics, then dismisses the dialog.
 */
package krt.wid.tour_gz.activity.list;

import android.content.DialogInterface;
import android.content.Intent;

class WeekEndDialogListener implements DialogInterface.OnClickListener {

	final WeekEndActivity activity;

	WeekEndDialogListener(WeekEndActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, NjlListActivity.class);
		intent.putExtra("jsonNo", activity.allTopics.get(which).getJsonno());
		activity.startActivityWithAnim(intent);
		dialog.dismiss();
	}

}
