/*
 * Binds a list of RouteInfo beans to list rows inflated from jproute_lvitem, caching each row's
 * views in a RouteHolder kept as the row's tag. getView reuses a recycled row when one is given,
 * then fills every field from the bean at that position, so recycled rows never show stale values.
 * The adapter keeps the caller's list, so changes the caller makes to it show up on the next
 * redraw.
 */
package krt.wid.tour_gz.adpter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.RouteInfo;
import krt.wid.tour_gz.navigation.AppUtils;

public class RouteInfoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RouteInfo> routes;
	private DisplayImageOptions displayOptions;
	
	public RouteInfoAdapter(Context context, ArrayList<RouteInfo> list) {
		this.context = context;
		this.routes = list;
		// The same placeholder drawable is passed for all three image states, and the options are
		// built once and shared by every row.
		displayOptions = AppUtils.buildOptions(R.drawable.default_small,
				R.drawable.default_small, R.drawable.default_small, true);
	}

	@Override
	public int getCount() {
		return routes.size();
	}

	@Override
	public Object getItem(int position) {
		return routes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RouteHolder holder = null;
		// A null convertView means a new row: it is inflated and its views are looked up once;
		// otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			holder = new RouteHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.jproute_lvitem, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.img_hotrouteimg);
			holder.type = (TextView) convertView
					.findViewById(R.id.type_tv_hotrouteimg);
			holder.start = (TextView) convertView
					.findViewById(R.id.start_tv_hotrouteimg);
			holder.name = (TextView) convertView
					.findViewById(R.id.name_tv_hotroute_lvitem);
			holder.tip = (TextView) convertView
					.findViewById(R.id.tip_tv_hotroute_lvitem);
			holder.wantTo = (TextView) convertView
					.findViewById(R.id.wantto_tv_hotroute_lvitem);
			holder.initPrice = (TextView) convertView
					.findViewById(R.id.initprice_tv_hotroute_lvitem);
			holder.price = (TextView) convertView
					.findViewById(R.id.price_tv_hotroute_lvitem);
			convertView.setTag(holder);
		} else {
			holder = (RouteHolder) convertView.getTag();
		}
		RouteInfo info = routes.get(position);
		AppUtils.displayImage(info.getImg1(), holder.image, displayOptions);
		holder.type.setText(info.getLxtype());
		// An empty start address hides the start label; it is made visible again in the else
		// branch, because a recycled row may have been hidden.
		if (info.getStartAddressName().equals("")) {
			holder.start.setVisibility(View.GONE);
		} else {
			holder.start.setText(info.getStartAddressName() + "出发");
			holder.start.setVisibility(View.VISIBLE);
		}
		holder.name.setText(info.getTheme());
		holder.tip.setText(info.getKeyword());
		// Builds the duration text, e.g. dayNum 3 and nightNum 2 give "3天2晚".
		holder.wantTo.setText(info.getDayNum() + "天" + info.getNightNum()
				+ "晚");
		holder.initPrice.setText("¥" + info.getMsjj());
		// setPaintFlags replaces the whole flag set with strike-through only, and this is done on
		// every bind.
		holder.initPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.price.setText(info.getJyjj());

		return convertView;
	}

	private class RouteHolder {
		public ImageView image;
		public TextView type, start, name, tip, wantTo, initPrice, price;
	}
}
