/*
 * Lists RMJDInfo entries for one county, fetching the whole set once and filtering it locally.
 * pageNo comes from the intent's jsonNo extra, 81 by default, and tags both the request and its
 * reply. A non-empty reply goes to an NjlListLoader on a new thread. allItems holds every parsed
 * item, and filteredItems, the list behind njlAdapter, holds those whose code contains the
 * selected county's code. Message 21 with a list refills allItems and reruns selectCounty, which
 * posts an empty 21 that redraws. 23 redraws after distances change.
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
import krt.wid.tour_gz.activity.info.NjlInfoActivity;
import krt.wid.tour_gz.activity.info.SpotInfoActivity;
import krt.wid.tour_gz.adpter.ScenicSpotAdapter;
import krt.wid.tour_gz.bean.RMJDInfo;
import krt.wid.tour_gz.navigation.LocationHelper;

public class NjlListActivity extends BaseCountyListActivity {


    private ScenicSpotAdapter njlAdapter;
    ArrayList<RMJDInfo> allItems;

    /**
     * Behind njlAdapter and openItem, so row positions refer to this list and not to allItems.
     */
    ArrayList<RMJDInfo> filteredItems;

    private void fetchNjlInfo(String json) {
        new Thread(new NjlListLoader(this, json)).start();
    }


    @Override
    public void initView(View view) {
        super.initView(view);

        allItems = new ArrayList<RMJDInfo>();
        filteredItems = new ArrayList<RMJDInfo>();

        njlAdapter = new ScenicSpotAdapter(NjlListActivity.this, filteredItems);
        listView.setAdapter(njlAdapter);
    }

    /**
     * Filters locally without a new request. It matches by substring, so an item code "AB" is kept
     * for county code "B". The posted 21 carries no obj, so onErrorMessage takes its redraw branch
     * rather than reloading allItems.
     */
    @Override
    public void selectCounty(int position) {
        filteredItems.clear();
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).getCode().contains(countyCodes[position])) {
                filteredItems.add(allItems.get(i));
            }
        }
        selectedCountyIndex = position;
        progressHandler.sendEmptyMessage(21);
    }

    @Override
    public void loadData() {
        loadDataInBackground(pageNo);
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        super.initData(context, savedInstanceState);
        // The first county is index 0. It is set before any data arrives, so the first filter
        // after loading uses it.
        selectedCountyIndex = 0;
        // The same pageNo is requested in loadData and matched against msg.what in
        // onNotifyMessage.
        pageNo = getIntent().getIntExtra("jsonNo", 81);
    }

    @Override
    public void onNotifyMessage(Message msg) {

        if (msg.what == pageNo) {
            String result = msg.obj.toString();
            // An empty reply shows a toast and closes the dialog, and the list stays as it was.
            if (result.equals("")) {
                showToast("信息获取失败");
                progressDialog.dismiss();
            } else {
                fetchNjlInfo(result);
            }
        }
    }


    @Override
    public void onErrorMessage(Message msg) {
        switch (msg.what) {
            case 21:
                if (msg.obj != null) { // the loader's items: those of the county are shown
                    allItems.clear();
                    allItems.addAll((ArrayList<RMJDInfo>) msg.obj);
                    // The break skips the redraw below. selectCounty's own empty 21 message runs
                    // it after filtering.
                    selectCounty(selectedCountyIndex);
                    break;
                }
                // The title follows selectedCountyIndex, which selectCounty sets just before
                // posting.
                title_name.setText(countyNames[selectedCountyIndex]);
                njlAdapter.notifyDataSetChanged();
                listView.setSelection(0);
                progressDialog.dismiss();
                break;
            case 23:
                njlAdapter.notifyDataSetChanged();
                break;
            case 31:
                showLoadError();
                break;
            default:
                break;
        }
    }


    @Override
    public void openItem(int i) {
        Intent intent;
        if (filteredItems.get(i).getNjlstate().equals("非农家乐")) {
            intent = new Intent(NjlListActivity.this, SpotInfoActivity.class);
        } else {
            intent = new Intent(NjlListActivity.this, NjlInfoActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("rmjd", filteredItems.get(i));
        intent.putExtras(bundle);
        startActivityWithAnim(intent);
    }

    /**
     * Recomputes distances on allItems, then rebuilds filteredItems with the same contains rule as
     * selectCounty so the rows shown carry the new values. It posts 23, which only redraws and
     * leaves the title and dialog alone.
     */
    @Override
    public void applyLocation(LatLng location) {


        this.location = location;

        if (allItems != null) {
            for (int i = 0; i < allItems.size(); i++) {
                RMJDInfo item = allItems.get(i);
                if (!item.getJdlat().equals("") && !item.getJdlng().equals("")) {
                    item.setJdkilo(LocationHelper.formatDistance(this.location, new LatLng(Double.valueOf(item.getJdlat()), Double.valueOf(item.getJdlng()))));
                    allItems.set(i, item);
                }
            }
        }

        filteredItems.clear();
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).getCode().contains(countyCodes[selectedCountyIndex])) {
                filteredItems.add(allItems.get(i));
            }
        }
        progressHandler.sendEmptyMessage(23);
    }

    @Override
    public boolean isAlternateCounty() {
        return true;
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
