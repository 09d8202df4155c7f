/*
 * Detail list for one weekend entry, built without any network load. initData reads the
 * WeekEndListInfo passed as "weli", parses its glistA JSON array into the bean type chosen by the
 * entry's type string, and installs the matching adapter. Each type fills only its own list and
 * adapter fields, and openItem uses the same type to pick the detail activity and extra key.
 * applyLocation writes distances into spot, farm-stay or event beans and posts message 21, which
 * redraws whichever of those adapters exists.
 */
package krt.wid.tour_gz.activity.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

import krt.wid.android.base.BaseCountyListActivity;
import krt.wid.tour_gz.activity.info.EventInfoActivity;
import krt.wid.tour_gz.activity.info.NjlInfoActivity;
import krt.wid.tour_gz.activity.info.RouteInfoActivity;
import krt.wid.tour_gz.activity.info.SpotInfoActivity;
import krt.wid.tour_gz.activity.info.StrategyInfoActivity;
import krt.wid.tour_gz.adpter.EventAdapter;
import krt.wid.tour_gz.adpter.RecommendAdapter;
import krt.wid.tour_gz.adpter.RecommendCardAdapter;
import krt.wid.tour_gz.adpter.RouteInfoAdapter;
import krt.wid.tour_gz.adpter.ScenicSpotAdapter;
import krt.wid.tour_gz.adpter.StrategyInfoAdapter;
import krt.wid.tour_gz.bean.EventInfo;
import krt.wid.tour_gz.bean.RMJDInfo;
import krt.wid.tour_gz.bean.RouteInfo;
import krt.wid.tour_gz.bean.StrategyInfo;
import krt.wid.tour_gz.bean.WeekEndListInfo;
import krt.wid.tour_gz.navigation.LocationHelper;

import net.sf.json.JSONArray;

public class WeekEndListActivity extends BaseCountyListActivity implements
		RecommendAdapter.RecommendItemListener {
	private ArrayList<RMJDInfo> rmjdItems;// 关联景区及农家乐
	private ArrayList<RouteInfo> routeItems;// 关联路线
	private ArrayList<StrategyInfo> strategyItems;// 关联攻略
	private ArrayList<EventInfo> eventItems;// 关联活动
	/**
	 * Only the adapter for the current categoryType is created; the rest stay null, and
	 * onErrorMessage relies on that.
	 */
	private RecommendCardAdapter rmjdAdapter;
	private ScenicSpotAdapter njlAdapter;
	private RouteInfoAdapter routeAdapter;
	private StrategyInfoAdapter strategyAdapter;
	private EventAdapter eventAdapter;
	private WeekEndListInfo weekEndInfo;
	private String categoryType;

	@Override
	public void onErrorMessage(Message msg) {
		switch (msg.what) {
		case 21:
			// At most one of these three is non-null for a given category, so the first non-null
			// one is the live list. Route and strategy lists carry no distances and are not
			// redrawn. The null checks also make a late 21 after onPageEnd do nothing.
			if (rmjdAdapter != null) {
				rmjdAdapter.notifyDataSetChanged();
			} else if (njlAdapter != null) {
				njlAdapter.notifyDataSetChanged();
			} else if (eventAdapter != null) {
				eventAdapter.notifyDataSetChanged();
			}
			break;
		case 31:
			showLoadError();
			break;
		}
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		super.initData(context, savedInstanceState);
		weekEndInfo = getIntent().getParcelableExtra("weli");
		title_name.setText(weekEndInfo.getTitle());

		// 10 dp, used as side padding for the scenic card list and as the row gap for events.
		int dividerHeight = dpToPx(10);

		categoryType = weekEndInfo.getType();
		JSONArray items = JSONArray.fromObject(weekEndInfo.getGlistA());
		// 关联景区 and 关联农家乐 both parse into RMJDInfo but use different adapters; a type matching no
		// branch sets no adapter here and leaves every list null.
		if (categoryType.equals("关联景区")) {
			rmjdItems = new ArrayList<RMJDInfo>();
			for (int i = 0; i < items.size(); i++) {
				RMJDInfo item = new RMJDInfo(items.getJSONObject(i));
				rmjdItems.add(item);
			}

			rmjdAdapter = new RecommendCardAdapter(getActivity(), rmjdItems);
			listView.setAdapter(rmjdAdapter);

			listView.setPadding(dividerHeight, 0, dividerHeight, 0);
		} else if (categoryType.equals("关联农家乐")) {
			rmjdItems = new ArrayList<RMJDInfo>();
			for (int i = 0; i < items.size(); i++) {
				RMJDInfo item = new RMJDInfo(items.getJSONObject(i));
				rmjdItems.add(item);
			}
			njlAdapter = new ScenicSpotAdapter(getActivity(), rmjdItems);
			listView.setAdapter(njlAdapter);
		} else if (categoryType.equals("关联路线")) {
			routeItems = new ArrayList<RouteInfo>();
			for (int i = 0; i < items.size(); i++) {
				routeItems.add(new RouteInfo(items.getJSONObject(i)));
			}
			routeAdapter = new RouteInfoAdapter(getActivity(), routeItems);
			listView.setAdapter(routeAdapter);
		} else if (categoryType.equals("关联攻略")) {
			strategyItems = new ArrayList<StrategyInfo>();
			for (int i = 0; i < items.size(); i++) {
				strategyItems.add(new StrategyInfo(items.getJSONObject(i)));
			}
			strategyAdapter = new StrategyInfoAdapter(getActivity(),
					strategyItems);
			listView.setAdapter(strategyAdapter);
		} else if (categoryType.equals("关联活动")) {
			eventItems = new ArrayList<EventInfo>();
			for (int i = 0; i < items.size(); i++) {
				EventInfo item = new EventInfo(items.getJSONObject(i));
				eventItems.add(item);
			}
			eventAdapter = new EventAdapter(getActivity(), eventItems);
			listView.setAdapter(eventAdapter);
			listView.setDividerHeight(dividerHeight);
		}
	}

	@Override
	public boolean isCountySwitchEnabled() {
		return false;
	}

	@Override
	public void applyLocation(LatLng loc) {
		location = loc;
		Log.w(tag, "lat:" + location.latitude + ";lng:" + location.longitude);
		// The type string decides which beans carry coordinates; route and strategy lists are left
		// untouched, but message 21 is still posted.
		if (categoryType.equals("关联景区") || categoryType.equals("关联农家乐")) {
			if (rmjdItems != null) {
				RMJDInfo rmjd;
				for (int i = 0; i < rmjdItems.size(); i++) {
					rmjd = rmjdItems.get(i);
					if (!rmjd.getJdlat().equals("")
							&& !rmjd.getJdlng().equals("")) {
						rmjd.setJdkilo(LocationHelper.formatDistance(location, new LatLng(
								Double.valueOf(rmjd.getJdlat()), Double
										.valueOf(rmjd.getJdlng()))));
						rmjdItems.set(i, rmjd);
					}
				}
			}
		} else if (categoryType.equals("关联活动")) {
			if (eventItems != null) {
				EventInfo event;
				for (int i = 0; i < eventItems.size(); i++) {
					event = eventItems.get(i);
					if (!event.getLat().equals("")
							&& !event.getLng().equals("")) {
						event.setKilo(LocationHelper.formatDistance(location, new LatLng(
								Double.valueOf(event.getLat()), Double
										.valueOf(event.getLng()))));
						eventItems.set(i, event);
					}
				}
			}
		}
		// Posted even when nothing changed; onErrorMessage then redraws only the adapter that
		// exists.
		progressHandler.sendEmptyMessage(21);
	}

	@Override
	public void selectCounty(int which) {

	}

	@Override
	public void openItem(int position) {
		Intent intent = new Intent();
		Bundle data = new Bundle();
		// Each branch pairs the current type's list with its own extra key; scenic spots and farm
		// stays share the key "rmjd" but open different activities.
		if (categoryType.equals("关联农家乐")) {
			intent = new Intent(getActivity(), NjlInfoActivity.class);
			data.putParcelable("rmjd", rmjdItems.get(position));
		} else if (categoryType.equals("关联路线")) {
			intent = new Intent(getActivity(), RouteInfoActivity.class);
			data.putParcelable("route", routeItems.get(position));
		} else if (categoryType.equals("关联攻略")) {
			intent = new Intent(getActivity(), StrategyInfoActivity.class);
			data.putParcelable("strategy", strategyItems.get(position));
		} else if (categoryType.equals("关联活动")) {
			intent = new Intent(getActivity(), EventInfoActivity.class);
			data.putParcelable("event", eventItems.get(position));
		} else if (categoryType.equals("关联景区")) {
			intent = new Intent(getActivity(), SpotInfoActivity.class);
			data.putParcelable("rmjd", rmjdItems.get(position));
		}
		intent.putExtras(data);
		startActivityWithAnim(intent);
	}

	@Override
	public boolean isLocationEnabled() {
		return true;
	}

	@Override
	public void onNotifyMessage(Message msg) {
		
	}

	@Override
	public boolean isAlternateCounty() {
		return false;
	}

	@Override
	public void onDetailClick(int position) {
		// 跳转到景点详情
		Intent intent = new Intent(getActivity(), SpotInfoActivity.class);
		Bundle data = new Bundle();
		data.putParcelable("rmjd", rmjdItems.get(position));
		intent.putExtras(data);
		startActivityWithAnim(intent);
	}

	@Override
	public void onPageEnd() {
		// With the adapters gone, any later 21 message refreshes nothing.
		super.onPageEnd();
		rmjdAdapter = null;
		njlAdapter = null;
		routeAdapter = null;
		strategyAdapter = null;
		eventAdapter = null;
	}

	@Override
	public void loadData() {

	}
}
