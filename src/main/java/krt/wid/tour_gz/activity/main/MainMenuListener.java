/*
 * Sends clicks from the main screen's menu buttons to their target screens. A click must pass the
 * click throttle, and then its view id is recorded through the activity's app object. The view id
 * then sets the intent's target class, and the intent starts with animation.
 */
package krt.wid.tour_gz.activity.main;

import android.content.Intent;
import android.view.View;

import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.list.DiscountTicketActivity;
import krt.wid.tour_gz.activity.list.EventListActivity;
import krt.wid.tour_gz.activity.list.HotRouteActivity;
import krt.wid.tour_gz.activity.list.HotSpotsActivity;
import krt.wid.tour_gz.activity.list.WeekEndActivity;
import krt.wid.tour_gz.activity.tool.LoginActivity;
import krt.wid.tour_gz.activity.tool.SharePageActivity;
import krt.wid.tour_gz.socket.ServerConfig;

class MainMenuListener implements View.OnClickListener {

	final MainActivity activity;

	MainMenuListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ClickThrottle.isFastClick()) {
			// The id is recorded before the switch, so a click on an unlisted id is still recorded
			// even though nothing opens.
			activity.app.recordPoint(v.getId());
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.main_ib_menu1:
				intent.setClass(activity.getActivity(), HotSpotsActivity.class);
				break;
			case R.id.main_ib_menu2:
				intent.setClass(activity.getActivity(), HotRouteActivity.class);
				break;
			case R.id.main_ib_menu3:
				intent.setClass(activity.getActivity(), WeekEndActivity.class);
				break;
			case R.id.main_ib_menu4:
				intent.setClass(activity.getActivity(), ShopActivity.class);
				// Opens the same fixed shop page as position 5 of the county seat grid, with zoom
				// off and the shop flag set.
				intent.putExtra("url", "http://" + ServerConfig.host + ":8080/gzly/app/mainSc.jsp");
				intent.putExtra("title", "");
				intent.putExtra("zoom", false);
				intent.putExtra("shop", 1);
				break;
			case R.id.main_ib_menu5:
				intent.setClass(activity.getActivity(), GoOutActivity.class);
				break;
			case R.id.main_ib_gp:
				intent.setClass(activity.getActivity(),
						DiscountTicketActivity.class);
				break;
			case R.id.main_tv_event:
				intent.setClass(activity.getActivity(), EventListActivity.class);
				break;
			case R.id.main_ib_search:
				intent.setClass(activity.getActivity(), TipSearchActivity.class);
				break;
			case R.id.main_ib_me:
				// The "me" button opens the pager screen when the app reports a login, and the
				// login screen otherwise.
				intent.setClass(activity.getActivity(),
						activity.app.isLoggedIn() ? MyPagerActivity.class
								: LoginActivity.class);
				break;
			case R.id.share_img_main:
				intent.setClass(activity.getActivity(), SharePageActivity.class);
				break;
			default:
				// An unlisted id returns before the start, because the intent has no target class.
				return;
			}
			activity.startActivityWithAnim(intent);
		}
	}

}
