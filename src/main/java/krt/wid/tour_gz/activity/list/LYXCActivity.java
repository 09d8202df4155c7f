/*
 * Lists spots for one county at a time, with distances from the user when a location is known.
 * Loading takes two steps: the request tagged 39 returns JSON from which parseCountyData takes one
 * page number per county code, and the chosen county's number becomes pageNo, used both as the
 * next request and as the reply code expected. That reply's text goes to an LYXCLoader on a new
 * thread, and message 21 with an RMJDInfo list replaces items. selectCounty and applyLocation
 * reuse these paths, and 22 only redraws rows after distances change.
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
import krt.wid.tour_gz.activity.info.NjlInfoActivity;
import krt.wid.tour_gz.activity.info.SpotInfoActivity;
import krt.wid.tour_gz.adpter.ScenicSpotAdapter;
import krt.wid.tour_gz.bean.RMJDInfo;
import krt.wid.tour_gz.navigation.LocationHelper;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class LYXCActivity extends BaseCountyListActivity {


    private ArrayList<RMJDInfo> items;
    private ScenicSpotAdapter rmjdAdapter;


    @Override
    public void initView(View view) {
        super.initView(view);

        items = new ArrayList();


        rmjdAdapter = new ScenicSpotAdapter(this, items);
        listView.setAdapter(rmjdAdapter);
    }

    /**
     * Builds one RMJDInfo per array element, in order. A distance is set only when a location has
     * already been applied and both coordinate strings are non-empty. Otherwise jdkilo is not
     * touched here. Coordinates go through Double.valueOf, so a non-numeric value throws
     * NumberFormatException.
     */
    ArrayList<RMJDInfo> parseRmjds(JSONArray rmjds) {
        ArrayList<RMJDInfo> loaded = new ArrayList<RMJDInfo>();
        for (int i = 0; i < rmjds.size(); i++) {
            RMJDInfo item = new RMJDInfo(rmjds.getJSONObject(i));
            if (location != null && (!item.getJdlat().equals("") && !item.getJdlng().equals("")))
                item.setJdkilo(LocationHelper.formatDistance(location, new LatLng(Double.valueOf(item.getJdlat()), Double.valueOf(item.getJdlng()))));
            loaded.add(item);
        }
        return loaded;
    }


    /**
     * Reads the "njl" object and, for each code in the county_code resource array, stores that
     * key's string at the same index in countyData, so countyData[i] matches county position i.
     * For example, codes {a, b} give countyData {njl.a, njl.b}.
     */
    private void parseCountyData(String str) {

        JSONObject jsonObject = JSONObject.fromObject(str);
        jsonObject = jsonObject.getJSONObject("njl");
        String[] codes = getResources().getStringArray(R.array.county_code);
        countyData = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            countyData[i] = jsonObject.getString(codes[i]);
        }
    }

    private void fetchSpots(String json) {
        new Thread(new LYXCLoader(this, json)).start();
    }

    @Override
    public void loadData() {
        loadDataInBackground(39);
    }

    /**
     * Turns the county position into its page number, which is both the request sent and the
     * what-code onNotifyMessage waits for. countyIndex is saved so the reply can set the title.
     * countyData must already be filled by parseCountyData, and Integer.valueOf throws on a
     * non-numeric entry.
     */
    @Override
    public void selectCounty(int position) {
        pageNo = Integer.valueOf(countyData[position]);
        loadDataInBackground(pageNo);
        this.countyIndex = position;
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        super.initData(context, savedInstanceState);
        // The starting county comes from the launching intent and defaults to position 0.
        countyIndex = getIntent().getIntExtra("county", 0);
    }

    @Override
    public void onNotifyMessage(Message msg) {

        switch (msg.what) {
            case 39:
                String countyJson = msg.obj.toString();
                if (countyJson.equals("")) {
                    showLoadError();

                } else {
                    // 解析区县编码
                    parseCountyData(countyJson);
                    // The first spot request uses the county from the intent, so its list loads
                    // without any tap.
                    pageNo = Integer.valueOf(countyData[countyIndex]);
                    loadDataInBackground(pageNo);
                }
                break;
            default:
                // Only a reply tagged with the current pageNo is used, so a reply tagged with an
                // earlier county's number no longer matches and is ignored.
                if (msg.what == pageNo) {
                    String spotsJson = msg.obj.toString();
                    if (spotsJson.equals("")) {
                        showLoadError();
                    } else {
                        // selectedCountyIndex and the title change only when the county's data has
                        // arrived, not on the tap.
                        selectedCountyIndex = countyIndex;
                        title_name.setText(countyNames[selectedCountyIndex]);
                        fetchSpots(spotsJson);

                    }

                }
                break;

        }
    }

    @Override
    public void onErrorMessage(Message msg) {

        switch (msg.what) {
            case 21:
                // Unlike case 22, this replaces the whole list with the loader's items.
                items.clear();
                items.addAll((ArrayList<RMJDInfo>) msg.obj);
                rmjdAdapter.notifyDataSetChanged();
                progressDialog.dismiss();
                listView.setSelection(0);
                break;
            case 22:
                // Posted by applyLocation after distances are rewritten on the existing items, so
                // only a redraw is needed.
                rmjdAdapter.notifyDataSetChanged();
                break;
            case 31:
                showLoadError();
                break;
        }
    }


    @Override
    public void openItem(int i) {


        Intent intent;

        // Only an njlstate exactly equal to this literal opens SpotInfoActivity, and any other
        // value, empty included, opens NjlInfoActivity.
        if (items.get(i).getNjlstate().equals("非农家乐")) {
            intent = new Intent(LYXCActivity.this, SpotInfoActivity.class);
        } else {
            intent = new Intent(LYXCActivity.this, NjlInfoActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("rmjd", items.get(i));
        intent.putExtras(bundle);
        startActivityWithAnim(intent);


    }

    /**
     * Stores the location so that later parseRmjds calls also compute distances, then recomputes
     * jdkilo for each loaded item whose two coordinates are set, and posts 22 to redraw. items is
     * assigned in initView, so a location that arrives earlier is only stored.
     */
    @Override
    public void applyLocation(LatLng location) {
        this.location = location;

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                RMJDInfo item = items.get(i);
                if (!item.getJdlat().equals("") && !item.getJdlng().equals("")) {
                    item.setJdkilo(LocationHelper.formatDistance(this.location, new LatLng(Double.valueOf(item.getJdlat()), Double.valueOf(item.getJdlng()))));
                    items.set(i, item);
                }
            }
        }

        progressHandler.sendEmptyMessage(22);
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
    public boolean isLocationEnabled() {
        return true;
    }

}
