/*
 * Shows tickets as expandable groups, one group per jqName, and turns the chosen quantities into
 * an order. initData parses the "tickets" extra into group names and parallel lists of TicketItem,
 * and it needs ticketListView already set by initView. The adapter's add and minus callbacks
 * change one item's count, the running total and the shown price together. Buying requires at
 * least one ticket and a login before the confirm dialog opens. A 601 response with result "00"
 * then opens OrderInfoActivity.
 */
package krt.wid.tour_gz.activity.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.android.view.MessageDialog;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.info.OrderInfoActivity;
import krt.wid.tour_gz.adpter.TicketAdapter2;
import krt.wid.tour_gz.bean.OrderInfo;
import krt.wid.tour_gz.bean.TicketItem;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class StrategyTicketActivity extends BaseActivity implements View.OnClickListener,
        TicketAdapter2.TicketActionListener {
    private ImageButton backButton;
    private TextView titleView;
    private ExpandableListView ticketListView;
    /**
     * Each entry's name and mpNum are read into the order detail, so this must hold the submitted
     * items before a 601 response arrives.
     */
    JSONArray ticketSummary;
    private TextView totalView;
    private Button buyButton;
    // data
    private ArrayList<String> groupNames;
    /**
     * Group i holds the tickets for groupNames[i]; the adapter callbacks use the same group and
     * child positions to find an item.
     */
    ArrayList<ArrayList<TicketItem>> ticketGroups;
    private TicketAdapter2 ticketAdapter;
    private MessageDialog remarkDialog;
    MessageDialog confirmDialog;
    /**
     * Running sum of price times count. Each change goes through BigDecimal, so repeated adds and
     * subtracts do not pile up double rounding error.
     */
    double totalPrice = 0;
    /**
     * Total number of tickets picked across all groups; confirmOrder does nothing while it is
     * zero.
     */
    private int ticketCount = 0;
    String title;

    private View.OnClickListener confirmListener = new StrategyTicketSubmitListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_strategy_ticket;
    }

    @Override
    public void onErrorMessage(Message msg) {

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
    public void initData(final Context context, final Bundle savedInstanceState) {
        JSONArray jsonArray = JSONArray.fromObject(getIntent().getStringExtra("tickets"));
        title = getIntent().getStringExtra("title");
        groupNames = new ArrayList<String>();
        ticketGroups = new ArrayList<ArrayList<TicketItem>>();
        // Each array entry becomes one group: its jqName is the header, and every object in its
        // ticket array becomes a TicketItem.
        for (int i = 0; i < jsonArray.size(); i++) {
            groupNames.add(jsonArray.getJSONObject(i).getString("jqName"));
            JSONArray array = jsonArray.getJSONObject(i).getJSONArray("ticket");
            ArrayList<TicketItem> tickets = new ArrayList<TicketItem>();
            for (int j = 0; j < array.size(); j++) {
                TicketItem ticket = new TicketItem(array.getJSONObject(j));
                tickets.add(ticket);
            }
            ticketGroups.add(tickets);
        }
        ticketAdapter = new TicketAdapter2(getActivity(),
                groupNames, ticketGroups, this);
        ticketListView.setAdapter(ticketAdapter);
        // Expands every group, so all tickets are visible without tapping the headers.
        for (int i = 0; i < ticketAdapter.getGroupCount(); i++) {
            ticketListView.expandGroup(i);
        }
    }

    @Override
    public void initView(View view) {
        // 查找控件
        backButton = (ImageButton) findViewById(R.id.back_imb_title);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.name_tv_title);
        titleView.setText("景点购票");

        ticketListView = (ExpandableListView) findViewById(R.id.elv_strategyticket);
        ticketListView.setGroupIndicator(null);
        totalView = (TextView) findViewById(R.id.zj_tv_strategyticket);
        buyButton = (Button) findViewById(R.id.buy_btn_strategyticket);
        buyButton.setOnClickListener(this);

        remarkDialog = new MessageDialog(getActivity());

        confirmDialog = new MessageDialog(getActivity());
        confirmDialog.setConfirmText("确认");
        confirmDialog.setConfirmListener(confirmListener);
        confirmDialog.setCancelText("取消");
    }

    @Override
    public void onAddClick(int groupPosition, int childPosition) {
        TicketItem item = ticketGroups.get(groupPosition).get(childPosition);
        // Adds only while the count is below the item's sl value. For example, from a total of 0
        // with price 45.5, one tap gives 45.5 and shows "¥45.5", and a second tap shows "¥91.0".
        if (item.getNum() < Integer.valueOf(item.getSl())) {
            totalPrice = BigDecimal.valueOf(totalPrice).add(new BigDecimal(item.getPrice())).doubleValue();
            totalView.setText("¥" + totalPrice);
            // This is the same object as item, so its count rises by one before the adapter
            // redraws.
            ticketGroups.get(groupPosition).get(childPosition)
                    .setNum(item.getNum() + 1);
            ticketCount++;
            ticketAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMinusClick(int groupPosition, int childPosition) {
        TicketItem item = ticketGroups.get(groupPosition).get(childPosition);
        // Refuses to go below zero, so ticketCount and totalPrice only ever undo amounts that were
        // added.
        if (item.getNum() > 0) {
            totalPrice = BigDecimal.valueOf(totalPrice).subtract(new BigDecimal(item.getPrice())).doubleValue();
            totalView.setText("¥" + totalPrice);
            ticketGroups.get(groupPosition).get(childPosition)
                    .setNum(item.getNum() - 1);
            ticketCount--;
            ticketAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            switch (v.getId()) {
                case R.id.buy_btn_strategyticket:
                    confirmOrder();
                    break;
                case R.id.back_imb_title:
                    finishWithAnim();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onInfoClick(int groupPosition, int childPosition) {
        TicketItem item = ticketGroups.get(groupPosition).get(childPosition);
        // An empty remark opens no dialog.
        if (!item.getRemark().equals("")) {
            showRemarkDialog(item.getRemark());
        }
    }

    private void showRemarkDialog(String msg) {
        remarkDialog.setMessage(msg);
        remarkDialog.show();
    }

    private void confirmOrder() {
        if (ticketCount == 0) {
            return;
        } else {
            // Without a login, the user is sent to LoginActivity with this class set as the
            // target, and no dialog is shown.
            if (!app.isLoggedIn()) {
                Intent intent = new Intent(getActivity(),
                        LoginActivity.class);
                app.setTargetClass(StrategyTicketActivity.class);
                startActivityWithAnim(intent);
            } else {
                // For two tickets totalling 91.0, the message reads 票数：2张, then 总价：¥91.0, then the
                // confirm question, each on its own line.
                confirmDialog.setMessage("票数：" + ticketCount + "张\r\n总价：" + totalView.getText() + "\r\n确认提交订单？");
                confirmDialog.show();
            }
        }
    }

    @Override
    public void handleResponse(Message msg) {
        // The reply arrives as a JSON string stored under "para" in the message data.
        JSONObject para = JSONObject.fromObject(msg.getData().getString("para"));
        Bundle data;
        switch (msg.what) {
            case 601:
                // Result "00" counts as success, and "data" is taken as the order code.
                if (para.getString("result").equals("00")) {
                    Intent intent = new Intent(getActivity(),
                            OrderInfoActivity.class);
                    app.setTargetClass(StrategyTicketActivity.class);
                    OrderInfo order = new OrderInfo();
                    order.setOrder_code(para.getString("data"));
                    order.setOrder_name(title);
                    order.setOrder_type("门票");
                    order.setMoney(totalPrice + "");
                    order.setState("1");
                    String detail = "";
                    // Builds one line per summary entry: the name, a space, mpNum and 张. Two
                    // entries therefore give two lines.
                    for (int i = 0; i < ticketSummary.size(); i++) {
                        detail += ticketSummary.getJSONObject(i).getString("name")
                                + " " + ticketSummary.getJSONObject(i).getString("mpNum") + "张\r\n";
                    }
                    order.setOrderDetail(detail);
                    data = new Bundle();
                    data.putParcelable("order", order);
                    intent.putExtras(data);
                    startActivityWithAnim(intent);
                } else {
                    // Any other result shows a toast and stays on this screen.
                    showToast("订单提交失败，请重试");
                }
            default:
                break;
        }
    }
}
