/*
 * Shows restaurants for the county in countyIndex, loaded in two server steps. loadData requests
 * message 39, whose JSON gives a page number for each county. The page number for the chosen
 * county is then requested, and its reply is parsed on a new thread. The thread fills
 * restaurantList, adds a distance label when a location is known, and posts 21 so the adapter
 * refreshes and the progress dialog closes. applyLocation recomputes distances for rows already
 * loaded, and selectCounty repeats the second step for another county.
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
import krt.wid.tour_gz.activity.info.ResInfoActivity;
import krt.wid.tour_gz.adpter.RestaurantAdapter;
import krt.wid.tour_gz.bean.RestaurantInfo;
import krt.wid.tour_gz.navigation.LocationHelper;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 美食列表
 */
public class RestaurantActivity extends BaseCountyListActivity {
    private ArrayList<RestaurantInfo> restaurantList;
    private RestaurantAdapter restaurantAdapter;

    @Override
    public boolean isLocationEnabled() {
        return true;
    }

    @Override
    public boolean isAlternateCounty() {
        return false;
    }

    @Override
    public boolean isCountySwitchEnabled() {
        return true;
    }

    @Override
    public void onNotifyMessage(Message msg) {
        // 39 marks the county-code reply. Any other message whose code equals the current pageNo
        // is the restaurant reply, so pageNo must be set before its request is sent, as both
        // callers here and selectCounty do.
        if (msg.what == 39) {
            String json = msg.obj.toString();
            if (json.equals(""))
                showLoadError();
            else {
                parseCountyCodes(json);
                // countyData holds each county's page number as text, and Integer.valueOf throws
                // if that text is not a number.
                pageNo = Integer.valueOf(countyData[countyIndex]);
                loadDataInBackground(pageNo);
            }
        } else if (msg.what == pageNo) {
            String json = msg.obj.toString();
            if (json.equals(""))
                showLoadError();
            else {
                // countyIndex becomes the selected county shown in the title only once data for it
                // has arrived.
                selectedCountyIndex = countyIndex;
                title_name.setText(countyNames[selectedCountyIndex]);
                requestRestaurants(json);
            }
        }
    }

    @Override
    public void loadData() {
        loadDataInBackground(39);
    }

    private void requestRestaurants(String json) {
        new Thread(new krt.wid.tour_gz.activity.list.RestaurantLoader(this, json)).start();
    }

    void fillRestaurants(JSONArray objs) {
        // Cleared first, so switching county replaces the rows instead of adding to them.
        restaurantList.clear();
        for (int i = 0; i < objs.size(); i++) {
            RestaurantInfo info = new RestaurantInfo(objs.getJSONObject(i));
            // A distance is attached only when a location is known and both coordinates are
            // non-empty. Double.valueOf throws on coordinates that are not numbers.
            if (location != null && (!info.getLat().equals("") && !info.getLng().equals("")))
                info.setKiloString(LocationHelper.formatDistance(location,
                        new LatLng(Double.valueOf(info.getLat()), Double.valueOf(info.getLng()))));

            restaurantList.add(info);
        }
        // Message 21 is handled in onErrorMessage, which refreshes the adapter and dismisses the
        // progress dialog.
        progressHandler.sendEmptyMessage(21);
    }

    private void parseCountyCodes(String json) {
        JSONObject obj = JSONObject.fromObject(json);
        JSONObject countyValues = obj.getJSONObject("cgms");

        // countyData is filled by index from R.array.county_code, using each entry as a key into
        // "cgms", so both arrays line up index by index.
        String[] enCounties = getResources().getStringArray(R.array.county_code);
        countyData = new String[enCounties.length];
        for (int i = 0; i < enCounties.length; i++) {
            countyData[i] = countyValues.getString(enCounties[i]);
        }
    }

    @Override
    public void onErrorMessage(Message msg) {
        switch (msg.what) {
            case 21:
                restaurantAdapter.notifyDataSetChanged();
                progressDialog.dismiss();
                break;
            case 22:
                restaurantAdapter.notifyDataSetChanged();
                break;
            case 31:
                showLoadError();
                break;
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        restaurantList = new ArrayList<>();
        restaurantAdapter = new RestaurantAdapter(this, restaurantList);
        listView.setAdapter(restaurantAdapter);
    }

    class RestaurantLoader extends Thread {
        private Context context;
        private String json;

        public RestaurantLoader(Context context, String json) {
            this.context = context;
            this.json = json;
        }

        @Override
        public void run() {
            fillRestaurants(JSONArray.fromObject(json));
        }
    }

    @Override
    public void selectCounty(int index) {
        // pageNo changes before the load so that the reply's message code matches it in
        // onNotifyMessage. countyIndex is updated after the request is issued.
        pageNo = Integer.valueOf(countyData[index]);
        loadDataInBackground(pageNo);
        countyIndex = index;
    }

    @Override
    public void applyLocation(LatLng latlng) {
        location = latlng;
        if (restaurantList != null) {
            for (int i = 0; i < restaurantList.size(); i++) {
                RestaurantInfo info = restaurantList.get(i);
                if (!info.getLat().equals("") && !info.getLng().equals("")) {
                    // Rows without coordinates keep their previous label.
                    info.setKiloString(LocationHelper.formatDistance(location,
                            new LatLng(Double.valueOf(info.getLat()), Double.valueOf(info.getLng()))));
                    restaurantList.set(i, info);
                }
            }
        }
        // 22 only notifies the adapter and leaves the progress dialog alone.
        progressHandler.sendEmptyMessage(22);
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        super.initData(context, savedInstanceState);
        // Defaults to county 0 when the caller passes no "county" extra.
        countyIndex = getIntent().getIntExtra("county", 0);
    }

    @Override
    public void openItem(int index) {
        Intent restaurant = new Intent(this, ResInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("res", restaurantList.get(index));
        restaurant.putExtras(bundle);
        startActivityWithAnim(restaurant);
    }
}
