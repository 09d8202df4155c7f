/*
 * Shows a list of routes in a county-list screen whose county switching and location features are
 * turned off. loadData asks for a background load tagged 20, and onNotifyMessage takes a reply
 * with that code: an empty string shows the load error, and any other text goes to a JPRouteLoader
 * on a new thread. Code 22 in onErrorMessage expects an ArrayList<RouteInfo> in msg.obj and adds
 * it to routes, the list behind routeAdapter. Tapping a row passes that route as a Parcelable to
 * RouteInfoActivity.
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
import krt.wid.tour_gz.activity.info.RouteInfoActivity;
import krt.wid.tour_gz.adpter.RouteInfoAdapter;
import krt.wid.tour_gz.bean.RouteInfo;

public class JPRouteActivity extends BaseCountyListActivity {
    /**
     * Given to routeAdapter in initView and indexed by openItem, so row position i is read as
     * routes.get(i).
     */
    ArrayList<RouteInfo> routes;
    ArrayList<RouteInfo> routeBuffer;
    private RouteInfoAdapter routeAdapter;

    @Override
    public void initView(View view) {
        super.initView(view);
        routeBuffer = new ArrayList<RouteInfo>();
        routes = new ArrayList<RouteInfo>();
        routeAdapter = new RouteInfoAdapter(this, routes);
        listView.setAdapter(routeAdapter);
    }

    /**
     * Starts a fresh loader thread on each call, so this returns before any route has been parsed.
     */
    private void fetchRoutes(String data) {
        new Thread(new JPRouteLoader(this, data)).start();
    }

    @Override
    public void selectCounty(int position) {
    }

    @Override
    public void loadData() {
        // The code passed here is the msg.what that onNotifyMessage matches, 20.
        loadDataInBackground(20);
    }

    @Override
    public void onNotifyMessage(Message msg) {
        switch (msg.what) {
            case 20:
                String data = msg.obj.toString();
                // An empty reply counts as a failed load, so no loader thread is started.
                if (data.equals("")) {
                    showLoadError();
                } else {
                    fetchRoutes(data);
                }
                break;
        }
    }

    @Override
    public void onErrorMessage(Message msg) {
        switch (msg.what) {
            case 22:
                // The routes are added to the existing list, and the adapter is then told to
                // redraw from it.
                routes.addAll((ArrayList<RouteInfo>) msg.obj);
                routeAdapter.notifyDataSetChanged();
                // Scrolls back to the first row once the new data is shown, then closes the dialog
                // opened for the load.
                listView.setSelection(0);
                progressDialog.dismiss();
                break;
            case 31:
                showLoadError();
                break;
        }
    }

    @Override
    public void openItem(int i) {
        Intent intent = new Intent(JPRouteActivity.this, RouteInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("route", routes.get(i));
        intent.putExtras(bundle);
        startActivityWithAnim(intent);
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        super.initData(context, savedInstanceState);
        // Sets a fixed title, because this screen has no county whose name could be shown.
        title_name.setText("精品路线");
    }


    @Override
    public void applyLocation(LatLng location) {

    }

    @Override
    public boolean isAlternateCounty() {
        return false;
    }


    @Override
    public boolean isCountySwitchEnabled() {
        return false;
    }

    @Override
    public boolean isLocationEnabled() {
        return false;
    }

}
