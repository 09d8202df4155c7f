/*
 * Lists scenic spots with discounted tickets, showing each spot's distance from the user, and
 * opens a spot's detail on tap. loadData asks the base class for data under code 40.
 * onNotifyMessage hands a non-empty reply to DiscountTicketLoader on a new thread. The loaded list
 * comes back as message 21, which fills both allTicketList and the displayed ticketList. County
 * switching is off and location is on, so applyLocation refreshes each spot's distance.
 */
package krt.wid.tour_gz.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

import krt.wid.android.base.BaseCountyListActivity;
import krt.wid.tour_gz.activity.info.SpotInfoActivity;
import krt.wid.tour_gz.adpter.SpotAdapter;
import krt.wid.tour_gz.bean.RMJDInfo;
import krt.wid.tour_gz.navigation.LocationHelper;

public class DiscountTicketActivity extends BaseCountyListActivity {
    /**
     * allTicketList keeps the full load and ticketList is what the adapter shows; both hold the
     * same entries here, since selectCounty does nothing.
     */
    ArrayList<RMJDInfo> ticketList, allTicketList;
    private SpotAdapter adapter;

    @Override
    public void initView(View v) {
        super.initView(v);
        title_name.setText("优惠购票");
        allTicketList = new ArrayList<RMJDInfo>();
        ticketList = new ArrayList<RMJDInfo>();
        adapter = new SpotAdapter(this, ticketList);
        listView.setAdapter(adapter);
    }

    private void loadTickets(String data) {
        new Thread(new DiscountTicketLoader(this, data)).start();
    }

    @Override
    public void selectCounty(int index) {

    }

    @Override
    public void applyLocation(LatLng newLoc) {
        location = newLoc;
        if (ticketList != null) {
            for (int i = 0; i < ticketList.size(); i++) {
                RMJDInfo rmjdInfo = ticketList.get(i);
                // Spots with an empty latitude or longitude keep their old distance text; other
                // values must parse as doubles, or Double.valueOf throws.
                if (rmjdInfo.getJdlat().equals("") || rmjdInfo.getJdlng().equals(""))
                    continue;
                rmjdInfo.setJdkilo(LocationHelper.formatDistance(location, new
                        LatLng(Double.valueOf(rmjdInfo.getJdlat()), Double.valueOf(rmjdInfo.getJdlng
                        ()))));
                ticketList.set(i, rmjdInfo);
            }
        }
        // Posts code 23 to progressHandler; case 23 in onErrorMessage only notifies the adapter,
        // so the new distances get drawn.
        progressHandler.sendEmptyMessage(23);
    }

    @Override
    public void openItem(int index) {
        Intent intent = new Intent(DiscountTicketActivity.this, SpotInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("rmjd", ticketList.get(index));
        intent.putExtras(bundle);
        startActivityWithAnim(intent);
    }

    @Override
    public void onErrorMessage(Message msg) {
        switch (msg.what) {
            case 21:
                allTicketList.clear();
                // msg.obj must be an ArrayList of RMJDInfo; the cast is unchecked, and the whole
                // list is replaced rather than merged.
                allTicketList.addAll((ArrayList<RMJDInfo>) msg.obj);
                ticketList.clear();
                ticketList.addAll(allTicketList);
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
                break;
            case 23:
                adapter.notifyDataSetChanged();
                break;
            case 31:
                progressDialog.dismiss();
                showToast("数据获取失败");
                break;
        }
    }

    @Override
    public boolean isCountySwitchEnabled() {
        return false;
    }

    @Override
    public void onNotifyMessage(Message msg) {
        if (msg.what == 40) {
            String data = msg.obj.toString();
            if (data.equals(""))
                showLoadError();
            else
                loadTickets(data);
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
    public void loadData() {
        loadDataInBackground(40);
    }

}
