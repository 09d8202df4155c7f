/*
 * Adapter that binds OrderInfo records into order rows showing name, detail, time, verification
 * and redemption codes, price and order type. The action button and the code row are switched on
 * or off according to the numeric order state. Child views are cached in an OrderViewHolder kept
 * as the row's tag. Each bind attaches fresh click listeners that carry the current index and
 * order. A tap on the action button reaches OrderActionListener.onSecondaryAction, and a tap on
 * the info block reaches onPrimaryAction; both receive the state parsed with Integer.valueOf.
 */
package krt.wid.tour_gz.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.OrderInfo;

public class OrderAdapter extends BaseAdapter {

	private ArrayList<OrderInfo> orders;
	private Context context;
	/**
	 * Package-visible so that OrderDoClickListener and OrderInfoClickListener can call it through
	 * the adapter.
	 */
	OrderActionListener listener;
	
	public OrderAdapter(Context context, ArrayList<OrderInfo> orders, OrderActionListener listener) {
		this.orders = orders;
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int index) {
		return orders.get(index);
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.orderlist_lvitem, null);
			holder = new OrderViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv_orderlvitem);
			holder.timeView = (TextView)convertView.findViewById(R.id.time_tv_orderlvitem);
			holder.exchangeCodeView = (TextView)convertView.findViewById(R.id.dhm_tv_orderlvitem);
			holder.orderInfoLayout = (LinearLayout)convertView.findViewById(R.id.orderinfo_ll_orderlvitem);
			holder.codeLayout = (LinearLayout)convertView.findViewById(R.id.yz_ll_orderlvitem);
			holder.detailView = (TextView)convertView.findViewById(R.id.detail_tv_orderlvitem);
			holder.codeView = (TextView)convertView.findViewById(R.id.yzm_tv_orderlvitem);
			holder.stateView = (TextView)convertView.findViewById(R.id.state_tv_orderlvitem);
			holder.priceView = (TextView)convertView.findViewById(R.id.zj_tv_orderlvitem);
			holder.callButton = (Button)convertView.findViewById(R.id.call_btn_orderlvitem);
			holder.actionButton = (Button)convertView.findViewById(R.id.do_btn_orderlvitem);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder)convertView.getTag();
		}
		OrderInfo order = orders.get(index);
		holder.nameView.setText(order.getOrder_name());
		holder.detailView.setText(order.getOrderDetail());
		holder.timeView.setText(order.getAddtime());
		holder.codeView.setText("验证码："+order.getYzm());
		holder.exchangeCodeView.setText("兑换码："+order.getDhm());
		holder.priceView.setText("¥"+order.getMoney());
		// The call button is hidden on every bind.
		holder.callButton.setVisibility(View.GONE);
		holder.stateView.setText(order.getOrder_type());
		// States 1 and 2 show the action button, labelled to pay or to view the QR code, and only
		// state 2 also shows the row holding the two codes. States 0 and 3 hide both.
		switch (Integer.valueOf(order.getState())) {
		case 0:
			holder.actionButton.setVisibility(View.GONE);
			holder.codeLayout.setVisibility(View.GONE);
			break;
		case 1:
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText("去支付");
			holder.codeLayout.setVisibility(View.GONE);
			break;
		case 2:
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText("查看二维码");
			holder.codeLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.actionButton.setVisibility(View.GONE);
			holder.codeLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		// Listeners are replaced on every bind because a recycled row must report the index and
		// order it now shows, not the ones it was built for.
		holder.actionButton.setOnClickListener(new OrderDoClickListener(this, index, order));
		holder.orderInfoLayout.setOnClickListener(new OrderInfoClickListener(this, index, order));
		return convertView;
	}
	
	private class OrderViewHolder {
		public TextView nameView;
		public TextView detailView;
		public TextView stateView;
		public TextView timeView;
		public TextView codeView;
		public TextView exchangeCodeView;
		public TextView priceView;
		public Button callButton;
		public Button actionButton;
		public LinearLayout orderInfoLayout;
		public LinearLayout codeLayout;
	}
	
	/**
	 * Implemented by the screen hosting the list. The state passed in is the same parsed value
	 * that the switch in getView uses.
	 */
	public interface OrderActionListener {
		public void onPrimaryAction(int index, int state);
		
		public void onSecondaryAction(int index, int state);
	}
}
