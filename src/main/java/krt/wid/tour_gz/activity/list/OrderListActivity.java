/*
 * Shows the user's orders under four status tabs, each fetched once and cached, with a type filter
 * chosen from a dialog. Checking a tab sets currentType; if that tab's loadedFlags entry is 0, an
 * order request goes out, and a 603 reply with result "00" fills that tab's entry in ordersByType.
 * Otherwise the cached list is filtered again by the filter text. orders, the list behind
 * orderAdapter, holds the filtered view. A pull refresh disables the tabs until a reply or failure
 * re-enables them.
 */
package krt.wid.tour_gz.activity.list;

import android.app.AlertDialog;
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
import krt.wid.android.util.ClickThrottle;
import krt.wid.android.view.QrCodeDialog;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.info.OrderInfoActivity;
import krt.wid.tour_gz.activity.main.MyPagerActivity;
import krt.wid.tour_gz.adpter.OrderAdapter;
import krt.wid.tour_gz.bean.OrderInfo;
import krt.wid.tour_gz.socket.RequestBuilder;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class OrderListActivity extends BaseActivity implements View.OnClickListener, 
							RadioGroup.OnCheckedChangeListener, 
							PullToRefreshBase.OnRefreshListener<ListView>, OrderAdapter.OrderActionListener {

	private int mode = 0;
	/**
	 * One flag per tab, indexed like ordersByType. It becomes 1 once that tab's list is received,
	 * and 0 makes the next check of that tab send a request.
	 */
	private int[] loadedFlags = new int[4]; 
	/**
	 * Starts at 1, matching tip1. Its decimal string is sent as the state argument of the order
	 * request.
	 */
	private int currentType = 1;
	
	ArrayList<OrderInfo> orders;
	@Bind(R.id.tip1_ra_orderlist) RadioButton tip1;
	@Bind(R.id.tip0_ra_orderlist) RadioButton tip0;
	@Bind(R.id.tip2_ra_orderlist) RadioButton tip2;
	@Bind(R.id.tip3_ra_orderlist)
	RadioButton tip3;
	TextView hintView;
	RadioGroup tipGroup;
	OrderAdapter orderAdapter;
	private QrCodeDialog qrDialog;
	
	String[] typeNames;
	TextView filterView;
	private AlertDialog typeDialog;
	private DialogInterface.OnClickListener typeClickListener = new OrderListDialogListener(this);
	/**
	 * Four lists indexed like loadedFlags, each holding a tab's unfiltered orders. They are
	 * created in initData.
	 */
	ArrayList<ArrayList<OrderInfo>> ordersByType;
	
	//头部布局
	private ImageButton backButton;
	private TextView titleView;
	private PullToRefreshListView refreshList;
	
	/**
	 * The first type name means no filter and copies every order. Any other value keeps only
	 * orders whose order_type equals it exactly. For example, with names {all, A, B} and filter B,
	 * only orders typed B remain.
	 */
	void filterOrders(String type, ArrayList<OrderInfo> orderAll) {
		orders.clear();
		if (type.equals(typeNames[0]))
			orders.addAll(orderAll);
		else {
			for (int j = 0; j < orderAll.size(); j ++) {
				if (orderAll.get(j).getOrder_type().equals(type)) {
					orders.add(orderAll.get(j));
				}
			}
		}
		
	}
	
	/**
	 * The switch maps currentType 0 to 3 to the same index and any other value to 0, so the index
	 * always falls within the four cached lists.
	 */
	private void handleOrderList(JSONArray jsonArray) {
		int index;
		switch (currentType) {
			case 0:
				index = 0;
				break;
			case 1:
				index = 1;
				break;
			case 2:
				index = 2;
				break;
			case 3:
				index = 3;
				break;
			default:
				index = 0;
				break;
		}
		// Marked as loaded, so later checks of this tab reuse the cache until onNewIntent clears
		// the flag or a pull refresh fetches again.
		loadedFlags[index] = 1;
		
		ordersByType.get(index).clear();
		orders.clear();
		
		for (int i = 0; i < jsonArray.size(); i ++) {
			OrderInfo info = new OrderInfo(jsonArray.getJSONObject(i));
			// Orders whose type equals this literal are left out of every tab.
			if (!info.getOrder_type().equals("商城"))
				ordersByType.get(index).add(info);
		}
		
		ArrayList<OrderInfo> orderAll = ordersByType.get(index);
		// The title-bar text is the current filter choice. Its initial value, typeNames[0], shows
		// all orders.
		String type = filterView.getText().toString();
		filterOrders(type, orderAll);
		if (orders.size() == 0)
			hintView.setVisibility(View.VISIBLE);
		else
			hintView.setVisibility(View.GONE);
		
		orderAdapter.notifyDataSetChanged();
		refreshList.scrollTo(0, 0);
		// Ends the pull-refresh animation and re-enables the tabs disabled by onRefresh.
		refreshList.onRefreshComplete();
		setTipsClickable(true);
	}
	
	private void setTipsClickable(boolean clickable) {
		tip0.setClickable(clickable);
		tip1.setClickable(clickable);
		tip2.setClickable(clickable);
		tip3.setClickable(clickable);
	}
	
	private void requestOrders() {
		try {
			// currentType goes out as its decimal string, for example 2 becomes "2", with an empty
			// third argument.
			String message = RequestBuilder.buildOrderStateRequest(app.getUserInfo().getId(), currentType + "", "");
			sendRequestWithInterval(message);
		} catch (UnsupportedEncodingException e) {
			// No request was sent, so the refresh is ended and the tabs are re-enabled here
			// instead of by a reply.
			e.printStackTrace();
			showToast("订单获取失败，请重试");
			setTipsClickable(true);
			refreshList.onRefreshComplete();
		}
	}
	
	@Override
	public void onPrimaryAction(int index, int state) {
		Intent intent = new Intent(OrderListActivity.this, OrderInfoActivity.class);
		Bundle bundle = new Bundle();
		// index refers to orders, the filtered list the adapter shows, not to a tab's full list.
		bundle.putParcelable("order", orders.get(index));
		intent.putExtras(bundle);
		app.setTargetClass(OrderListActivity.class);
		startActivityWithAnim(intent);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_order_list;
	}
	
	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		orders = new ArrayList<OrderInfo>();
		ordersByType = new ArrayList<ArrayList<OrderInfo>>();
		for (int i = 0; i < 4; i ++)
			ordersByType.add(new ArrayList<OrderInfo>());
		orderAdapter = new OrderAdapter(this, orders, this);
		// refreshList and filterView are used here, so initView must already have set them.
		refreshList.setAdapter(orderAdapter);
		
		typeNames = getResources().getStringArray(R.array.order_type);
		typeDialog = new AlertDialog.Builder(getActivity()).setItems(typeNames, typeClickListener).create();
		
		filterView.setText(typeNames[0]);
		
		// mode defaults to 1. Mode 1 checks tip1 and mode 2 checks tip2. If that button was not
		// already checked, the group listener set in initView calls onCheckedChanged, which loads
		// the tab.
		mode = getIntent().getIntExtra("mode", 1);

		switch (mode) {
		case 1:
			final RadioButton radioButton1 = (RadioButton) findViewById(R.id.tip1_ra_orderlist);
			radioButton1.setChecked(true);
			break;
		case 2:
			final RadioButton radioButton2 = (RadioButton) findViewById(R.id.tip2_ra_orderlist);
			radioButton2.setChecked(true);
			break;
		}


	}

	@Override
	public void handleResponse(Message msg) {
		Bundle bundle = msg.getData();
		String recmessage = bundle.getString("para");
		// The reply text from the "para" entry is parsed as JSON for every code, including 0.
		JSONObject json = JSONObject.fromObject(recmessage);
		switch (msg.what) {
		case 603:
			String result = json.getString("result");
			if (result.equals("00")) {
				JSONArray jsonArray = json.getJSONArray("data");
				handleOrderList(jsonArray);
			} else {
				showToast("订单获取失败，请重试");
				setTipsClickable(true);
				refreshList.onRefreshComplete();
			}
			break;
		case 0:
			// Code 0 only ends the refresh and re-enables the tabs.
			setTipsClickable(true);
			refreshList.onRefreshComplete();
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Requests the current tab whatever its loaded flag, then posts 12 so the tabs cannot be
		// switched until the reply arrives.
		requestOrders();
		resultHandler.sendEmptyMessage(12);
	}

	@Override
	public void onErrorMessage(Message msg) {
		switch (msg.what) {
		case 0:
			setTipsClickable(true);
			refreshList.onRefreshComplete();
			break;
		case 11:
			// Posted by onCheckedChanged after a cached tab is filtered again. It shows the hint
			// when no order matches.
			if (orders.size() == 0)
				hintView.setVisibility(View.VISIBLE);
			else
				hintView.setVisibility(View.GONE);
			orderAdapter.notifyDataSetChanged();
			refreshList.scrollTo(0, 0);
			break;
		case 12:
			setTipsClickable(false);
			break;
		case 13:
            // Posted by onNewIntent with mode 2. Checking tip2 then sends a new request, because
            // that tab's flag was reset.
            final RadioButton radioButton = (RadioButton) findViewById(R.id.tip2_ra_orderlist);
            radioButton.setChecked(true);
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
	public void initView(View view) {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.name_tv_title);
		titleView.setText("门票订单");
		filterView = (TextView) findViewById(R.id.right_tv_title);
		filterView.setOnClickListener(this);
		filterView.setVisibility(View.VISIBLE);
		hintView  = (TextView) findViewById(R.id.hint_tv_orderlist);
		
		tipGroup = (RadioGroup) findViewById(R.id.tip_rg_orderlist);
		tipGroup.setOnCheckedChangeListener(this);
		
		refreshList = (PullToRefreshListView) findViewById(R.id.orderlist_lv_orderlist);
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshList.setOnRefreshListener(this);
		refreshList.setScrollingWhileRefreshingEnabled(false);
		
		qrDialog = new QrCodeDialog(this);
		qrDialog.setCancelable(true);
		qrDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onSecondaryAction(int index, int state) {
		switch (state) {
		case 1://订单详情
			Intent intent = new Intent(OrderListActivity.this, OrderInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("order", orders.get(index));
			intent.putExtras(bundle);
			app.setTargetClass(OrderListActivity.class);
			startActivityWithAnim(intent);
			break;
		case 2://二维码
			// Shows the order's QR text in the shared dialog, which can be dismissed by a touch
			// outside it.
			qrDialog.setQrContent(orders.get(index).getQRmsg(), 0);
			qrDialog.show();
			break;
		}
		
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		ArrayList<OrderInfo> orderAll;
		// With an unknown id, orderFlag stays 0 and currentType keeps its previous value, so a
		// request for the previous tab is sent.
		int orderFlag = 0;
		switch (checkedId) {
		case R.id.tip0_ra_orderlist:
			currentType = 0;
			orderFlag = loadedFlags[0];
			orderAll = ordersByType.get(0);
			break;
		case R.id.tip1_ra_orderlist:
			currentType = 1;
			orderFlag = loadedFlags[1];
			orderAll = ordersByType.get(1);
			break;
		case R.id.tip2_ra_orderlist:
			currentType = 2;
			orderFlag = loadedFlags[2];
			orderAll = ordersByType.get(2);
			break;
		case R.id.tip3_ra_orderlist:
			currentType = 3;
			orderFlag = loadedFlags[3];
			orderAll = ordersByType.get(3);
			break;
		default:
			orderAll = new ArrayList<>();
			break;
		}
		
		if (orderFlag == 0)
			requestOrders();
		else {
			orders.clear();
			String type = filterView.getText().toString();
			filterOrders(type, orderAll);
			// The redraw is posted as 11 instead of done here. It shows or hides the empty hint
			// and scrolls to the top.
			resultHandler.sendEmptyMessage(11);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Clicks that ClickThrottle reports as too fast are ignored.
		if (!ClickThrottle.isFastClick()) {
			switch (v.getId()) {
			case R.id.back_imb_title:
				startActivityNewTask(new Intent(OrderListActivity.this, MyPagerActivity.class));
				break;
			case R.id.right_tv_title:
				typeDialog.show();
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed and replaced by opening MyPagerActivity as a new task. Other keys go to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result = true;
			startActivityNewTask(new Intent(OrderListActivity.this, MyPagerActivity.class));
		}
		else
			result = super.onKeyDown(keyCode, event);
		return result;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only mode 2 acts: the flags for tabs 0 to 2 are cleared while tab 3 keeps its cache, and
		// message 13 checks tip2.
		int mode=intent.getIntExtra("mode", 1);
		switch (mode) {
			case 2:
					loadedFlags[0] = 0;
					loadedFlags[1] = 0;
					loadedFlags[2] = 0;
					resultHandler.sendEmptyMessage(13);
				break;
		}

	}


}
