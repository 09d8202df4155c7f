/*
 * Lists hotels for one county on top of BaseCountyListActivity, which supplies the list view,
 * title, county arrays and location fields used here. loadData requests code 39, whose reply maps
 * each county code to a request number under jdzs. countyData[countyIndex] becomes pageNo and is
 * requested next. The reply matching pageNo sets the title and starts a HotelListLoader thread.
 * parseHotels builds HotelInfo objects, adding distances when a location is known, and posts them
 * as code 21 for onErrorMessage to swap into the adapter's list.
 */
package krt.wid.tour_gz.activity.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

import krt.wid.android.base.BaseCountyListActivity;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.info.HotelInformActivity;
import krt.wid.tour_gz.adpter.HotelAdapter;
import krt.wid.tour_gz.bean.HotelInfo;
import krt.wid.tour_gz.navigation.LocationHelper;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 酒店列表界面
 */
public class HotelListActivity extends BaseCountyListActivity {

	private ArrayList<HotelInfo> hotels;
	private HotelAdapter hotelAdapter;

	/** 填充酒店信息 */
	void parseHotels(JSONArray jsons) {
		// Builds a fresh list and hands it over by message, so hotels itself is only changed in
		// onErrorMessage.
		ArrayList<HotelInfo> loaded = new ArrayList<HotelInfo>();
		for (int index = 0; index < jsons.size(); index++) {
			HotelInfo hotel = new HotelInfo(jsons.getJSONObject(index));
			if (location != null && (hotel.getLat().equals("") == false && hotel.getLng().equals("") == false)) {
				// 设置与当前用户的距离
				hotel.setKiloString(LocationHelper.formatDistance(location,
						new LatLng(Double.valueOf(hotel.getLat()), Double.valueOf(hotel.getLng()))));
			}
			loaded.add(hotel);
		}
		progressHandler.sendMessage(progressHandler.obtainMessage(21, loaded));
	}

	/**
	 * 加载酒店信息列表
	 */
	private void requestHotels(String json) {
		Thread loader = new Thread(
				new HotelListLoader(this, json));
		loader.start();
	}

	private void parseCountyNames(String json) {
		JSONObject countiesJson = JSONObject.fromObject(json);
		countiesJson = countiesJson.getJSONObject("jdzs");
		String[] codes = getResources().getStringArray(R.array.county_code);
		countyNames = getResources().getStringArray(R.array.county_name);
		// countyData[i] holds the request number for codes[i], at the same index as
		// countyNames[i].
		countyData = new String[codes.length];
		for (int i = 0; i < codes.length; i++) {
			countyData[i] = countiesJson.getString(codes[i]);
		}
	}

	@Override
	public void selectCounty(int countyIndex) {
		// pageNo is set before the request because onNotifyMessage recognises the reply by
		// comparing msg.what with it. countyIndex is what that reply uses for the title.
		pageNo = Integer.valueOf(countyData[countyIndex]);
		loadDataInBackground(pageNo);
		this.countyIndex = countyIndex;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		super.initData(context, savedInstanceState);
		// A missing county extra selects index 0.
		countyIndex = getIntent().getIntExtra("county", 0);
	}

	@Override
	public void applyLocation(LatLng location) {
		this.location = location;
		if (hotels != null) {
			for (int i = 0; i < hotels.size(); i++) {
				HotelInfo hotel = hotels.get(i);
				if (hotel.getLat().equals("") == false && hotel.getLng().equals("") == false) {
					hotel.setKiloString(LocationHelper.formatDistance(location,
							new LatLng(Double.valueOf(hotel.getLat()), Double.valueOf(hotel.getLng()))));
					hotels.set(i, hotel);
				}
			}
		}
		// Code 24 only redraws; 21 would replace the list.
		progressHandler.sendEmptyMessage(24);
	}

	@Override
	public void openItem(int position) {
		Intent intent = new Intent(HotelListActivity.this, HotelInformActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("jdzs", hotels.get(position));
		intent.putExtras(bundle);
		startActivityWithAnim(intent);
	}

	@Override
	public void onErrorMessage(Message msg) {
		switch (msg.what) {
		case 21:
			// Replaces the list rather than appending to it, then jumps back to its first row.
			hotels.clear();
			hotels.addAll((ArrayList<HotelInfo>) msg.obj);
			hotelAdapter.notifyDataSetChanged();
			listView.setSelection(0);
			progressDialog.dismiss();
			break;
		case 24:
			hotelAdapter.notifyDataSetChanged();
			break;
		case 31:
			showLoadError();
			break;
		}
	}

	@Override
	public boolean isCountySwitchEnabled() {
		return true;
	}

	@Override
	public void onNotifyMessage(Message msg) {
		if (msg.what == 39) {
			String json = msg.obj.toString();
			if (json.equals("")) {
				showLoadError();
			} else {
				parseCountyNames(json);
				// Worked case: countyIndex 2 requests Integer.valueOf(countyData[2]), and the
				// reply tagged with that number sets the title to countyNames[2].
				pageNo = Integer.valueOf(countyData[countyIndex]);
				loadDataInBackground(pageNo);
			}
		} else if (msg.what == pageNo) {
			String json = msg.obj.toString();
			if (json.equals("")) {
				showLoadError();
			} else {
				selectedCountyIndex = countyIndex;
				title_name.setText(countyNames[selectedCountyIndex]);
				requestHotels(json);
			}
		}
	}

	@Override
	public boolean isLocationEnabled() {
		return true;
	}

	@Override
	public boolean isAlternateCounty() {
		return false;
	}

	@Override
	public void initView(View root) {
		super.initView(root);
		hotels = new ArrayList<HotelInfo>();
		hotelAdapter = new HotelAdapter(HotelListActivity.this, hotels);
		listView.setAdapter(hotelAdapter);
	}

	@Override
	public void loadData() {
		loadDataInBackground(39);
	}
}
