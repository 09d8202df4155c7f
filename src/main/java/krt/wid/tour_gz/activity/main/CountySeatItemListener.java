/*
 * Maps a tapped grid position on the county seat screen to a target screen and opens it with the
 * activity's animated start. Positions 0 to 8 each build one intent, and most pass the activity's
 * county index as the "county" extra. Any other position leaves the intent null, so nothing opens.
 */
package krt.wid.tour_gz.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import krt.wid.tour_gz.activity.list.HotSpotsActivity;
import krt.wid.tour_gz.activity.list.HotelListActivity;
import krt.wid.tour_gz.activity.list.JPRouteActivity;
import krt.wid.tour_gz.activity.list.LYXCActivity;
import krt.wid.tour_gz.activity.list.RestaurantActivity;
import krt.wid.tour_gz.activity.list.StrategyListActivity;
import krt.wid.tour_gz.activity.list.XXYLActivity;
import krt.wid.tour_gz.socket.ServerConfig;

class CountySeatItemListener implements AdapterView.OnItemClickListener {

	final CountySeatActivity activity;

	CountySeatItemListener(CountySeatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = null;
		switch (position) {
		case 0:
			// Position 0 opens the activity's own county URL in the shop web screen, with an empty
			// title and zoom turned on.
			intent = new Intent(activity, ShopActivity.class);
			intent.putExtra("url", activity.countyUrl);
			intent.putExtra("title", "");
			intent.putExtra("zoom", true);
			break;
		case 1:
			intent = new Intent(activity, HotSpotsActivity.class);
			// Only the hot spots screen gets the index plus one; the other list screens take it
			// unchanged. So county index 0 arrives here as 1 but reaches the hotel list as 0.
			intent.putExtra("county", activity.countyIndex + 1);
			break;
		case 2:
			intent = new Intent(activity, LYXCActivity.class);
			intent.putExtra("county", activity.countyIndex);
			break;
		case 3:
			intent = new Intent(activity, HotelListActivity.class);
			intent.putExtra("county", activity.countyIndex);
			break;
		case 4:
			intent = new Intent(activity, RestaurantActivity.class);
			intent.putExtra("county", activity.countyIndex);
			break;
		case 5:
			intent = new Intent(activity, ShopActivity.class);
			// Position 5 ignores the county and opens a fixed shop page on the configured host at
			// port 8080, with zoom off and the shop flag set to 1.
			intent.putExtra("url", "http://" + ServerConfig.host + ":8080/gzly/app/mainSc.jsp");
			intent.putExtra("title", "");
			intent.putExtra("zoom", false);
			intent.putExtra("shop", 1);
			break;
		case 6:
			intent = new Intent(activity, XXYLActivity.class);
			intent.putExtra("county", activity.countyIndex);
			break;
		case 7:
			intent = new Intent(activity, JPRouteActivity.class);
			intent.putExtra("county", activity.countyIndex);
			break;
		case 8:
			intent = new Intent(activity, StrategyListActivity.class);
			intent.putExtra("county", activity.countyIndex);
			break;
		default:
			break;
		}
		// The intent stays null for positions outside 0 to 8, and this check skips the start for
		// them.
		if(intent!=null){
			activity.startActivityWithAnim(intent);
		}
	}

}
