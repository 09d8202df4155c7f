/*
 * Shows the user's shop orders in one pull-to-refresh list, split over four status tabs: pending
 * payment, pending shipment, pending receipt and received. Each tab keeps its own cached list in
 * orderListsByTab and a loaded flag in loadedFlags. Switching tabs reuses the cache when the flag
 * is set; otherwise it requests orders for that tab's status code. Replies under code 603 fill the
 * cache of the tab matching currentStatus and copy it into orderList, the single list the adapter
 * shows. A new intent clears two flags and selects a tab so that it reloads.
 */
package krt.wid.tour_gz.activity.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import krt.wid.android.base.BaseActivity;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.info.OrderInfoActivity;
import krt.wid.tour_gz.activity.main.MyPagerActivity;
import krt.wid.tour_gz.adpter.OrderAdapter;
import krt.wid.tour_gz.bean.OrderInfo;
import krt.wid.tour_gz.socket.RequestBuilder;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GOrderListActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener<ListView>,
        OrderAdapter.OrderActionListener {
    private ImageButton backButton;
    private TextView titleView;
    private PullToRefreshListView orderListView;
    private ArrayList<OrderInfo> orderList;
    OrderAdapter orderAdapter;
    private int tabIndex = 0;
    private TextView hintView;
    RadioGroup tipGroup;
    /**
     * One flag per tab, in tab order; 1 means the tab's cache holds the last reply, and 0 forces a
     * request on the next switch to that tab.
     */
    private int[] loadedFlags = {0, 0, 0, 0};
    /**
     * Four lists indexed by tab position, not by status code.
     */
    ArrayList<ArrayList<OrderInfo>> orderListsByTab;
    TextView statusText;
    /**
     * Server status of the selected tab: 1, 2, 6 and 3 for tabs 0 to 3. It starts at 1, matching
     * tab 0.
     */
    private int currentStatus = 1;
    private DialogInterface.OnClickListener dialogListener = new GOrderTypeClickListener(this);
    /**
     * Bound by GOrderListActivity$$ViewBinder; setTabsClickable uses these fields, while initData
     * looks up the same views by id.
     */
    @Bind(R.id.tip0_ra_orderlist)
    RadioButton tip0;
    @Bind(R.id.tip1_ra_orderlist)
    RadioButton tip1;
    @Bind(R.id.tip2_ra_orderlist)
    RadioButton tip2;
    @Bind(R.id.tip3_ra_orderlist)
    RadioButton tip3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        orderList = new ArrayList<OrderInfo>();
        orderListsByTab = new ArrayList<ArrayList<OrderInfo>>();
        for (int i = 0; i < 4; i++)
            orderListsByTab.add(new ArrayList<OrderInfo>());
        orderAdapter = new OrderAdapter(this, orderList, this);
        // orderListView is set in initView, so initView has to run before initData.
        orderListView.setAdapter(orderAdapter);
        ((RadioButton) findViewById(R.id.tip0_ra_orderlist)).setText("待付款");
        ((RadioButton) findViewById(R.id.tip1_ra_orderlist)).setText("待发货");
        ((RadioButton) findViewById(R.id.tip2_ra_orderlist)).setText("待收货");
        ((RadioButton) findViewById(R.id.tip3_ra_orderlist)).setText("已收货");
        ((RadioButton) findViewById(R.id.tip0_ra_orderlist)).setChecked(true);
    }

    @Override
    public void handleResponse(Message msg) {
        JSONObject json = JSONObject.fromObject(msg.getData().getString("para"));
        switch (msg.what) {
            // Code 0 re-enables the tabs and stops the spinner; a 603 reply with a result other
            // than "00" keeps the old list and only shows a toast.
            case 0:
                setTabsClickable(true);
                orderListView.onRefreshComplete();
                break;
            case 603:
                if (json.getString("result").equals("00"))
                    handleOrderList(json.getJSONArray("data"));
                else
                    showToast("订单获取失败，请重试");
        }
    }

    private void handleOrderList(JSONArray ja) {
        int tab;
        // Maps the status back to a tab: status 6 gives tab 2, status 3 gives tab 3, and an
        // unknown status falls back to tab 0.
        switch (currentStatus) {
            case 1:
                tab = 0;
                break;
            case 2:
                tab = 1;
                break;
            case 3:
                tab = 3;
                break;
            case 6:
                tab = 2;
                break;
            default:
                tab = 0;
                break;
        }
        // The flag is set before parsing, so an empty reply still counts as loaded and shows the
        // hint instead of asking again.
        loadedFlags[tab] = 1;
        orderListsByTab.get(tab).clear();
        orderList.clear();
        for (int i = 0; i < ja.size(); i++)
            orderListsByTab.get(tab).add(new OrderInfo(ja.getJSONObject(i)));
        replaceOrderList("商城", orderListsByTab.get(tab));
        if (orderList.size() == 0)
            hintView.setVisibility(View.VISIBLE);
        else
            hintView.setVisibility(View.GONE);
        orderAdapter.notifyDataSetChanged();
        // Scrolls back to the top and re-enables the tabs, ending the lock that onRefresh set.
        orderListView.scrollTo(0, 0);
        orderListView.onRefreshComplete();
        setTabsClickable(true);
    }

    /**
     * Copies list's entries into orderList instead of replacing the reference, so the adapter
     * keeps showing the same list object.
     */
    void replaceOrderList(String type, ArrayList<OrderInfo> list) {
        orderList.clear();
        orderList.addAll(list);
    }

    @Override
    public void onPrimaryAction(int index, int state) {
        Intent intent = new Intent(this, OrderInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("order", orderList.get(index));
        intent.putExtras(bundle);
        app.setTargetClass(GOrderListActivity.class);
        startActivityWithAnim(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads the current status and posts code 12, which disables the tabs until code 0 or a
        // parsed 603 reply re-enables them.
        requestOrders();
        resultHandler.sendEmptyMessage(12);
    }

    @Override
    public void onSecondaryAction(int index, int state) {
        // Only states 1 and 6 open the detail, in the same way as onPrimaryAction; other states
        // are ignored.
        switch (state) {
            case 1:
            case 6:
                Intent intent = new Intent(this, OrderInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("order", orderList.get(index));
                intent.putExtras(bundle);
                app.setTargetClass(GOrderListActivity.class);
                startActivityWithAnim(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorMessage(Message msg) {
        switch (msg.what) {
            case 0:
                setTabsClickable(true);
                orderListView.onRefreshComplete();
                break;
            case 11:
                // Code 11 follows a cached tab switch: it shows the hint when the list is empty
                // and redraws from the top.
                if (orderList.size() == 0)
                    hintView.setVisibility(View.VISIBLE);
                else
                    hintView.setVisibility(View.GONE);
                orderAdapter.notifyDataSetChanged();
                orderListView.scrollTo(0, 0);
                break;
            case 12:
                setTabsClickable(false);
                break;
            // Codes 13 and 14 come from onNewIntent. Checking the tab fires onCheckedChanged,
            // which requests again because its flag was cleared. If that tab is already checked,
            // no change event fires, and the reload waits for the next switch to it.
            case 13:
                ((RadioButton) findViewById(R.id.tip1_ra_orderlist)).setChecked(true);
                break;
            case 14:
                ((RadioButton) findViewById(R.id.tip3_ra_orderlist)).setChecked(true);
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
        backButton = (ImageButton) findViewById(R.id.back_imb_title);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.name_tv_title);
        titleView.setText("商品订单");
        hintView = (TextView) findViewById(R.id.hint_tv_orderlist);
        tipGroup = (RadioGroup) findViewById(R.id.tip_rg_orderlist);
        tipGroup.setOnCheckedChangeListener(this);
        orderListView = (PullToRefreshListView) findViewById(R.id.orderlist_lv_orderlist);
        orderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        orderListView.setOnRefreshListener(this);
        orderListView.setScrollingWhileRefreshingEnabled(false);
    }

    private void setTabsClickable(boolean clickable) {
        // While the tabs are locked, currentStatus can't change between a request and its reply,
        // which handleOrderList maps back to a tab.
        tip0.setClickable(clickable);
        tip1.setClickable(clickable);
        tip2.setClickable(clickable);
        tip3.setClickable(clickable);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int requested = 0;
        ArrayList<OrderInfo> list = new ArrayList<OrderInfo>();
        switch (checkedId) {
            case R.id.tip0_ra_orderlist:
                currentStatus = 1;
                requested = loadedFlags[0];
                list = orderListsByTab.get(0);
                break;
            case R.id.tip1_ra_orderlist:
                currentStatus = 2;
                requested = loadedFlags[1];
                list = orderListsByTab.get(1);
                break;
            case R.id.tip2_ra_orderlist:
                currentStatus = 6;
                requested = loadedFlags[2];
                list = orderListsByTab.get(2);
                break;
            case R.id.tip3_ra_orderlist:
                currentStatus = 3;
                requested = loadedFlags[3];
                list = orderListsByTab.get(3);
                break;
        }
        // A tab loaded before is shown from its cache, and code 11 redraws it without sending a
        // request.
        if (requested == 0)
            requestOrders();
        else {
            orderList.clear();
            replaceOrderList("商城", list);
            resultHandler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imb_title:
                // The back button opens MyPagerActivity as a new task instead of finishing, and
                // the Back key in onKeyDown does the same.
                startActivityNewTask(new Intent(this, MyPagerActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivityNewTask(new Intent(this, MyPagerActivity.class));
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    private void requestOrders() {
        try {
            // The status is sent as a string, e.g. "6" for the pending-receipt tab. Only
            // UnsupportedEncodingException is caught here; it unlocks the tabs and stops the
            // spinner.
            sendRequestWithInterval(RequestBuilder.buildOrderStateRequest(app.getUserInfo().getId(), currentStatus + "", "商城"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            showToast("订单获取失败，请重试");
            setTabsClickable(true);
            orderListView.onRefreshComplete();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "mode" extra counts as 1. Mode 1 clears tabs 0 and 1 and selects tab 1; mode 2
        // clears tabs 2 and 3 and selects tab 3; other modes do nothing.
        switch (intent.getIntExtra("mode", 1)) {
            case 1:
                loadedFlags[0] = 0;
                loadedFlags[1] = 0;
                resultHandler.sendEmptyMessage(13);
                break;
            case 2:
                loadedFlags[2] = 0;
                loadedFlags[3] = 0;
                resultHandler.sendEmptyMessage(14);
                break;
        }
    }

}
