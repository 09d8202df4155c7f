/*
 * Routes grid taps: position 7 shows the activity's dialog, and any other position opens
 * NjlListActivity with that grid item's jsonNo.
 */
package krt.wid.tour_gz.activity.list;

import android.content.Intent;
import android.view.View;

class WeekEndItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final WeekEndActivity activity;

	WeekEndItemClickListener(WeekEndActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent,
							View view, int position, long id) {
		Intent intent = new Intent(activity, NjlListActivity.class);
		switch(position) {
			// the cell after the seven shown topics opens the full topic dialog
			case 7:
				activity.dialog.show();
				break;
			default:
				// position maps straight into gridItems, which WeekEndTabLoader fills with at most
				// seven topics.
				intent.putExtra("jsonNo", activity.gridItems.get(position).getJsonno());
				activity.startActivityWithAnim(intent);
		}
	}

}
