/*
 * Keeps the county activity's pager in step with its radio tab row. The three tab buttons select
 * pager pages 0, 1 and 2, and any other checked id leaves the pager as it is.
 */
package krt.wid.tour_gz.activity.main;

import android.widget.RadioGroup;

import krt.wid.tour_gz.R;

class CountyTabListener implements RadioGroup.OnCheckedChangeListener {

	final CountyActivity activity;

	CountyTabListener(CountyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.county_rab_jdtg:
			activity.pager.setCurrentItem(0);
			break;
		case R.id.county_rab_mstg:
			activity.pager.setCurrentItem(1);
			break;
		case R.id.county_rab_whtg:
			activity.pager.setCurrentItem(2);
			break;
		}
	}

}
