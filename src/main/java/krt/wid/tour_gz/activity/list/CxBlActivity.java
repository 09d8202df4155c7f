/*
 * Shows a pull-to-refresh list of travel reports fetched page by page, with a button to add a
 * report and a tap-through to each report's detail. initView builds the list and adapter, initData
 * builds a county code-to-name map and requests page 1, and handleResponse turns each reply into
 * TravelInfo items using that map. requestPage records the page before sending, so the reply
 * handler knows whether to replace or append. Refresh gestures go to CxBlRefreshListener, which
 * receives this activity.
 */
package krt.wid.tour_gz.activity.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.info.TravelActivity;
import krt.wid.tour_gz.activity.tool.AddOutInfoActivity;
import krt.wid.tour_gz.adpter.TravelAdapter;
import krt.wid.tour_gz.bean.TravelInfo;
import krt.wid.tour_gz.socket.RequestBuilder;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

public class CxBlActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView titleView;
    private ImageButton backButton;
    private JSONObject countyNames;
    private PullToRefreshListView listView;
    /**
     * Last page requested; 1 means the next successful reply replaces the list instead of
     * appending to it.
     */
    int pageNo = 1;
    private Button reportButton;
    private TravelAdapter adapter;
    private ArrayList<TravelInfo> travelList;
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener =
            new CxBlRefreshListener(this);
    @Override
    public int getLayoutId() {
        return R.layout.activity_cx_bl;
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        // The two arrays are paired by index, so codes needs at least as many entries as names, or
        // the loop throws ArrayIndexOutOfBoundsException, which the JSONException catch does not
        // handle.
        String[] codes = getResources().getStringArray(R.array.county_code2);
        String[] names = getResources().getStringArray(R.array.county_name2);
        countyNames = new JSONObject();
        try {
            for (int i = 0; i < names.length; i++)
                countyNames.put(codes[i], names[i]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply handler fills travelList and adapter, which initView creates, so initView has
        // to run before a reply arrives.
        requestPage(pageNo);
    }

    /** 请求第page页爆料 */
    void requestPage(int page) {
        pageNo = page;
        try {
            sendRequestOnce(RequestBuilder.buildPageRequest(pageNo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponse(Message msg) {
        JSONObject json = JSONObject.fromObject(msg.getData().getString("para"));
        switch (msg.what) {
            case 301:
                // A result other than "00" keeps the current items and only shows a toast; the
                // refresh spinner is stopped either way.
                if (json.getString("result").equals("00")) {
                    JSONArray ja = json.getJSONArray("data");
                    // Page 1 replaces the items; any later page, such as 2, is appended after the
                    // existing ones.
                    if (pageNo == 1)
                        travelList.clear();
                    for (int i = 0; i < ja.size(); i++)
                        travelList.add(new TravelInfo(ja.getJSONObject(i), countyNames));
                    adapter.notifyDataSetChanged();
                } else
                    showToast("爆料信息获取失败");
                listView.onRefreshComplete();
                break;
        }
    }

    @Override
    public void onErrorMessage(Message msg) {
        // Code 11 only redraws the list and code 12 only stops the refresh spinner; other codes
        // are ignored.
        switch (msg.what) {
            case 11:
                adapter.notifyDataSetChanged();
                break;
            case 12:
                listView.onRefreshComplete();
                break;
        }
    }

    @Override
    public void onNotifyMessage(Message msg) {

    }

    @Override
    public void ensureInitialized() {

    }

    @Override
    public void updateViews() {

    }

    @Override
    public void clearViews() {

    }


    @Override
    public void initView(View v) {
        titleView = (TextView) findViewById(R.id.name_tv_title);
        titleView.setText("出行爆料");
        backButton = (ImageButton) findViewById(R.id.back_imb_title);
        backButton.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.listview_cxbl);
        // Mode BOTH allows both pull-down and pull-up, and both gestures go to refreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(refreshListener);
        travelList = new ArrayList<TravelInfo>();
        adapter = new TravelAdapter(this, travelList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        reportButton = (Button) findViewById(R.id.bl_bt_cxbl);
        reportButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.bl_bt_cxbl:
                startActivityWithAnim(new Intent(this, AddOutInfoActivity.class));
                break;
            case R.id.back_imb_title:
                finishWithAnim();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TravelActivity.class);
        Bundle bundle = new Bundle();
        // The position is shifted down by one because the pull-to-refresh list counts its header
        // row, so position 1 opens travelList entry 0.
        bundle.putParcelable("cxbl", travelList.get(position - 1));
        intent.putExtras(bundle);
        startActivityWithAnim(intent);
    }

}
