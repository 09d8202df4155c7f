/*
 * Lists tourism events, showing each event's distance from the user, and opens an event's detail
 * on tap. Loading takes two steps: loadData requests code 80 and stores it in pageNo, and a reply
 * under code 39 can replace pageNo with a number read from its "lyhd" object before requesting
 * again. Only a reply whose code equals the current pageNo is parsed, on a new thread, by
 * EventListLoader. The finished list returns as message 21.
 */
package krt.wid.tour_gz.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

import krt.wid.android.base.BaseCountyListActivity;
import krt.wid.tour_gz.activity.info.EventInfoActivity;
import krt.wid.tour_gz.adpter.EventAdapter;
import krt.wid.tour_gz.bean.EventInfo;
import krt.wid.tour_gz.navigation.LocationHelper;

import net.sf.json.JSONObject;

public class EventListActivity extends BaseCountyListActivity {
    ArrayList<EventInfo> eventList;
    private EventAdapter adapter;

    @Override
    public void initView(View v) {
        super.initView(v);
        title_name.setText("旅游活动");
        eventList = new ArrayList<EventInfo>();
        adapter = new EventAdapter(getActivity(), eventList);
        listView.setAdapter(adapter);
        // Ten density-independent pixels of gap between event cards, converted to pixels for the
        // current screen.
        int dividerHeight = dpToPx(10);
        listView.setDividerHeight(dividerHeight);
    }

    private void loadEvents(String data) {
        new Thread(new EventListLoader(this, data)).start();
    }

    @Override
    public void selectCounty(int index) {

    }

    @Override
    public void applyLocation(LatLng newLoc) {
        location = newLoc;
        if (eventList != null) {
            for (int i = 0; i < eventList.size(); i++) {
                EventInfo event = eventList.get(i);
                // Events without coordinates keep their old distance; non-numeric coordinates make
                // Double.valueOf throw.
                if (event.getLat().equals("") || event.getLng().equals(""))
                    continue;
                event.setKilo(LocationHelper.formatDistance(location, new
                        LatLng(Double.valueOf(event.getLat()), Double.valueOf(event.getLng
                        ()))));
                eventList.set(i, event);
            }
        }
        progressHandler.sendEmptyMessage(23);
    }

    @Override
    public void openItem(int index) {
        Intent intent = new Intent(EventListActivity.this, EventInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("event", eventList.get(index));
        intent.putExtras(bundle);
        startActivityWithAnim(intent);
    }

    @Override
    public void onErrorMessage(Message msg) {
        switch (msg.what) {
            case 21:
                eventList.clear();
                // msg.obj must be an ArrayList of EventInfo; the whole list is replaced, not
                // merged.
                eventList.addAll((ArrayList<EventInfo>) msg.obj);
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
                break;
            case 23:
                adapter.notifyDataSetChanged();
                break;
            case 31:
                showLoadError();
                break;
        }
    }

    @Override
    public boolean isCountySwitchEnabled() {
        return false;
    }

    @Override
    public void onNotifyMessage(Message msg) {
        if (msg.what == 39) {
            String data = msg.obj.toString();
            if (data.equals(""))
                showLoadError();
            else {
                JSONObject json = JSONObject.fromObject(data);
                json = json.getJSONObject("lyhd");
                // Integer.valueOf throws NumberFormatException if the "3607" value isn't a whole
                // number. For example, a value of "85" makes pageNo 85, and only a later message
                // with code 85 is then passed to loadEvents.
                pageNo = Integer.valueOf(json.getString("3607"));
                loadDataInBackground(pageNo);
            }
        } else if (msg.what == pageNo) {
            String data = msg.obj.toString();
            if (data.equals(""))
                showLoadError();
            else
                loadEvents(data);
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
        pageNo = 80;
        loadDataInBackground(80);
    }

}
