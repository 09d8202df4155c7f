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
	private void parseHotels(JSONArray jsons) {
		hotels.clear();
		for (int index = 0; index < jsons.size(); index++) {
			HotelInfo hotel = new HotelInfo(jsons.getJSONObject(index));
			if (location != null && (hotel.getLat().equals("") == false || hotel.getLng().equals("") == false)) {
				// 设置与当前用户的距离
				hotel.setKiloString(LocationHelper.formatDistance(location,
						new LatLng(Double.valueOf(hotel.getLat()), Double.valueOf(hotel.getLng()))));
			}
			hotels.add(hotel);
		}
		progressHandler.sendEmptyMessage(21);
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
		JSONObject countiesJson = new JSONObject();
		countiesJson = JSONObject.fromObject(json);
		countiesJson = countiesJson.getJSONObject("jdzs");
		String[] codes = getResources().getStringArray(R.array.county_code);
		countyNames = getResources().getStringArray(R.array.county_name);
		alternateCountyNames = new String[codes.length];
		for (int i = 0; i < codes.length; i++) {
			alternateCountyNames[i] = countiesJson.getString(codes[i]);
		}
	}

	@Override
	public void onCountySelected(int countyIndex) {
		loadCode = Integer.valueOf(alternateCountyNames[countyIndex]);
		loadDataInBackground(loadCode);
		this.countyIndex = countyIndex;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		super.initData(context, savedInstanceState);
		countyIndex = getIntent().getIntExtra("county", 0);
	}

	@Override
	public void onLocationChanged(LatLng location) {
		this.location = location;
		if (hotels != null) {
			for (int i = 0; i < hotels.size(); i++) {
				HotelInfo hotel = hotels.get(i);
				if (hotel.getLat().equals("") == false || hotel.getLng().equals("") == false) {
					hotel.setKiloString(LocationHelper.formatDistance(location,
							new LatLng(Double.valueOf(hotel.getLat()), Double.valueOf(hotel.getLng()))));
					hotels.set(i, hotel);
				}
			}
		}
		progressHandler.sendEmptyMessage(24);
	}

	@Override
	public void onListItemClick(int position) {
		Intent intent = new Intent(HotelListActivity.this, HotelInformActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("jdzs", hotels.get(position));
		intent.putExtras(bundle);
		startActivityWithAnim(intent);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 21:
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
	public boolean isFilterEnabled() {
		return true;
	}

	@Override
	public void onDataLoaded(Message msg) {
		if (msg.what == 39) {
			String json = msg.obj.toString();
			if (json.equals("")) {
				showLoadError();
			} else {
				parseCountyNames(json);
				loadCode = Integer.valueOf(alternateCountyNames[countyIndex]);
				loadDataInBackground(loadCode);
			}
		} else if (msg.what == loadCode) {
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
	public boolean isSearchEnabled() {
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
	public void loadCountyCodes() {
		loadDataInBackground(39);
	}
}
