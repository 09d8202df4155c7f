/*
 * County-switchable list of entries with distances. loadData requests the county table under code
 * 39, and parseCounty maps each county code to a value. That value, as an integer, becomes pageNo,
 * which is both the request code and the code the list reply must carry. A non-empty reply is
 * parsed on a worker thread, fillList posts the finished list as message 21, and onErrorMessage
 * replaces items with it. applyLocation rewrites distances in place and posts 22 to redraw.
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
import krt.wid.tour_gz.activity.info.BussinessActivity;
import krt.wid.tour_gz.adpter.XxylAdapter;
import krt.wid.tour_gz.bean.XXYLInfo;
import krt.wid.tour_gz.navigation.LocationHelper;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class XXYLActivity extends BaseCountyListActivity{
	private ArrayList<XXYLInfo> items;
	private XxylAdapter adapter;
	
	/**
	 * Builds a new list so that items is only swapped on the handler side; distances are filled
	 * only when a location is already known and both coordinates are non-empty.
	 */
	void fillList(JSONArray jsons) {
		XXYLInfo item;
		ArrayList<XXYLInfo> loaded = new ArrayList<XXYLInfo>();
		for (int i = 0; i < jsons.size(); i++) {
			item = new XXYLInfo(jsons.getJSONObject(i));
			if (location != null)
				if (!item.getLat().equals("") && !item.getLng().equals("")) {
					item.setKilo(LocationHelper.formatDistance(location, new LatLng(Double.valueOf(item.getLat()), Double.valueOf(item.getLng()))));
				}
			loaded.add(item);
		}
		progressHandler.sendMessage(progressHandler.obtainMessage(21, loaded));
	}
	private void loadItems(String result) {
		new Thread(new XXYLLoader(this,result)).start();
	}
	
	@Override
	public void selectCounty(int which) {
		// The new county's value becomes pageNo before the request, so a reply still pending for
		// the previous county no longer matches. For example, after switching from value 57 to 58,
		// a late message 57 is ignored. countyIndex records the pending choice.
		pageNo=Integer.valueOf(countyData[which]);
		loadDataInBackground(pageNo);
		countyIndex=which;
	}

	@Override
	public void onErrorMessage(Message msg) {
		switch(msg.what){
		case 21:
			items.clear();
			items.addAll((ArrayList<XXYLInfo>) msg.obj);
			adapter.notifyDataSetChanged();
			progressDialog.dismiss();
			break;
		case 22:
			adapter.notifyDataSetChanged();
			break;
		case 31:
			showLoadError();
			break;
		}
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		super.initData(context, savedInstanceState);
		countyIndex=getIntent().getIntExtra("county", 0);
	}
	
	@Override
	public boolean isCountySwitchEnabled() {
		return true;
	}

	@Override
	public void applyLocation(LatLng loc) {
		location=loc;
		if(items!=null){
			XXYLInfo item;
			for(int i=0;i<items.size();i++){
				 item=items.get(i);
				 if(!item.getLat().equals("")&&!item.getLng().equals("")){
						item.setKilo(LocationHelper.formatDistance(location,
								new LatLng(Double.valueOf(item.getLat()), Double.valueOf(item.getLng()))));
						items.set(i, item);
				 }
			}
		}
		progressHandler.sendEmptyMessage(22);
	}

	@Override
	public void onNotifyMessage(Message msg) {
		if (msg.what == 39) {
			String res = msg.obj.toString();
			if (res.equals("")) {
				showLoadError();
			} else {
				parseCounty(res);
				pageNo=Integer.valueOf(countyData[countyIndex]);
				loadDataInBackground(pageNo);
			}
		} else {
			// Only the reply to the latest request is used.
			if (msg.what == pageNo) {
				String res = msg.obj.toString();
				if (res.equals("")) {
					showLoadError();
				} else {
					// The title and selectedCountyIndex change only after a non-empty reply, so a
					// failed switch keeps the previous county shown.
					selectedCountyIndex = countyIndex;
					title_name.setText(countyNames[selectedCountyIndex]);
					loadItems(res);
				}
			}
		}
	}

	@Override
	public boolean isAlternateCounty() {
		return false;
	}

	@Override
	public boolean isLocationEnabled() {
		return true;
	}

	@Override
	public void loadData() {
		loadDataInBackground(39);
	}
	@Override
	public void openItem(int position) {
		Intent intent=new Intent(this,BussinessActivity.class);
		Bundle data=new Bundle();
		data.putParcelable("xxyl", items.get(position));
		intent.putExtras(data);
		startActivityWithAnim(intent);
	}
	public void parseCounty(String json) {
		// countyData[i] holds the value from the "xxyl" object for county_code[i], keeping it
		// aligned with the county name at the same index.
		JSONObject ret = JSONObject.fromObject(json).getJSONObject("xxyl");
		String[] codes = getResources().getStringArray(R.array.county_code);
		countyData = new String[codes.length];
		for (int i = 0; i < codes.length; i++) {
			countyData[i] = ret.getString(codes[i]);
		}
	}

	@Override
	public void initView(View rootView) {
		super.initView(rootView);
		items=new ArrayList<XXYLInfo>();
		adapter=new XxylAdapter(this, items);
		listView.setAdapter(adapter);
	}
}
