/*
 * Feeds an expandable list of ticket groups, with a title row per group and a ticket row per
 * ticket item under it. Group titles and ticket items sit in two parallel lists indexed by group
 * position. Each ticket row shows type, prices, remaining count and chosen amount, and wires its
 * add, minus and info controls to small click listeners. Those listeners call back through the
 * package-private listener field with the row's group and child positions, so the host handles the
 * change and redraws the list.
 */
package krt.wid.tour_gz.adpter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.TicketItem;
import krt.wid.tour_gz.navigation.AppUtils;

/**
 * 门票预订
 */
public class TicketAdapter2 extends BaseExpandableListAdapter {

	private Context context;

	/**
	 * children.get(i) must hold the tickets of groups.get(i); getChildrenCount and getChild index
	 * children by group position, so a shorter children list throws.
	 */
	private ArrayList<String> groups;
	private ArrayList<ArrayList<TicketItem>> children;
	private int smallPadding;
	private int groupHeight;
	private AbsListView.LayoutParams layoutParams;
	/**
	 * Package-private so the Add, Minus and Info click listeners can read it at click time; it may
	 * be null, in which case they skip the call.
	 */
	TicketActionListener listener;

	public TicketAdapter2(Context context, ArrayList<String> groups,
			ArrayList<ArrayList<TicketItem>> children, TicketActionListener listener) {
		this.context = context;
		this.groups = groups;
		this.children = children;
		this.listener = listener;
		smallPadding = AppUtils.dpToPx(context, 10);
		groupHeight = AppUtils.dpToPx(context, 50);
		layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child reports id 0, matching hasStableIds returning false.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		TicketChildHolder holder = null;
		// A new row is inflated and its views looked up once, then kept as the tag; a recycled row
		// reuses that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ticket2_lvitem, null);
			holder = new TicketChildHolder();
			holder.typeView = (TextView) convertView
					.findViewById(R.id.type_tv_tklvlist);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.price_tv_tklvlist);
			holder.initPriceView = (TextView) convertView
					.findViewById(R.id.initprice_tv_tklvlist);
			holder.noticeView = (TextView) convertView
					.findViewById(R.id.notice_tv_tklvlist);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.info_tv_tklvlist);
			holder.numView = (TextView) convertView
					.findViewById(R.id.num_tv_tklvlist);
			holder.minButton = (Button) convertView
					.findViewById(R.id.min_btn_tklvlist);
			holder.addButton = (Button) convertView
					.findViewById(R.id.add_btn_tklvlist);
			convertView.setTag(holder);
		} else {
			holder = (TicketChildHolder) convertView.getTag();
		}

		TicketItem item = children.get(groupPosition).get(childPosition);
		holder.typeView.setText(item.getType());
		holder.priceView.setText("¥" + item.getPrice());
		holder.initPriceView.setText("¥" + item.getInitPrice());
		// ORs strike-through into the existing flags, so other paint flags are kept and a recycled
		// row simply keeps the flag.
		holder.initPriceView.getPaint().setFlags(holder.initPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		holder.noticeView.setText("剩余数量" + item.getSl() + "张");
		// The amount is an int, joined with an empty string to turn it into text.
		holder.numView.setText(item.getNum() + "");
		// New listeners are set on every bind, so a recycled row reports its current group and
		// child positions, not those of the row it last showed.
		holder.addButton.setOnClickListener(new AddClickListener(this, groupPosition, childPosition));
		holder.minButton.setOnClickListener(new MinusClickListener(this, groupPosition, childPosition));
		holder.infoView.setOnClickListener(new InfoClickListener(this, groupPosition, childPosition));
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TicketGroupHolder holder = null;
		if (convertView == null) {
			holder = new TicketGroupHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.plist_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_plistitem);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.img_plistitem);
			convertView.setTag(holder);
		} else {
			holder = (TicketGroupHolder) convertView.getTag();
		}

		holder.titleView.setText(groups.get(groupPosition));
		// The arrow follows the expanded state; it is set in both branches because group rows are
		// recycled.
		if (isExpanded) {
			holder.arrowView.setImageResource(R.drawable.up);
		} else {
			holder.arrowView.setImageResource(R.drawable.down);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows cannot be selected; ticket actions come only through the add, minus and info
		// controls.
		return false;
	}

	private class TicketChildHolder {
		public TextView typeView, priceView, initPriceView, numView,
				noticeView, infoView;
		public Button minButton, addButton;
	}

	private class TicketGroupHolder {
		public TextView titleView;
		public ImageView arrowView;
	}
	
	/**
	 * Implemented by the host to receive ticket row actions; each call carries the group index and
	 * the index of the ticket inside that group.
	 */
	public interface TicketActionListener{
		void onInfoClick(int groupPosition, int childPosition);
		void onAddClick(int groupPosition, int childPosition);
		void onMinusClick(int groupPosition, int childPosition);
	}
}
