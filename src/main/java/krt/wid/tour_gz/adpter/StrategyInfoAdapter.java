/*
 * Binds a list of StrategyInfo beans to rows inflated from strategy_lvitem, caching the views in a
 * StrategyHolder stored as the row's tag. A recycled row is reused when given, and every shown
 * field is rewritten from the bean at that position. It uses the same image and type view ids as
 * the route rows but has no struck-through original price. The adapter keeps the caller's list, so
 * changes the caller makes to it show up on the next redraw.
 */
package krt.wid.tour_gz.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.StrategyInfo;
import krt.wid.tour_gz.navigation.AppUtils;

public class StrategyInfoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<StrategyInfo> strategies;
	private DisplayImageOptions displayOptions;

	public StrategyInfoAdapter(Context context, ArrayList<StrategyInfo> list) {
		this.context = context;
		this.strategies = list;

		// One options object with the same placeholder for all image states is shared by every
		// row.
		displayOptions = AppUtils.buildOptions(R.drawable.default_small,
				R.drawable.default_small, R.drawable.default_small, true);
	}

	@Override
	public int getCount() {
		return strategies.size();
	}

	@Override
	public Object getItem(int position) {
		return strategies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StrategyHolder holder = null;
		// Inflate and look up views only for a new row; a recycled row brings its holder in the
		// tag.
		if (convertView == null) {
			holder = new StrategyHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.strategy_lvitem, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.img_hotrouteimg);
			holder.type = (TextView) convertView
					.findViewById(R.id.type_tv_hotrouteimg);
			holder.start = (TextView) convertView
					.findViewById(R.id.start_tv_hotrouteimg);
			holder.name = (TextView) convertView
					.findViewById(R.id.name_tv_strategy_lvitem);
			holder.tip = (TextView) convertView
					.findViewById(R.id.tip_tv_strategy_lvitem);
			holder.wantTo = (TextView) convertView
					.findViewById(R.id.wantto_tv_strategy_lvitem);
			holder.price = (TextView) convertView
					.findViewById(R.id.price_tv_strategy_lvitem);
			convertView.setTag(holder);
		} else {
			holder = (StrategyHolder) convertView.getTag();
		}
		StrategyInfo info = strategies.get(position);
		AppUtils.displayImage(info.getImg1(), holder.image, displayOptions);
		holder.type.setText(info.getLxtype());
		// The start label is hidden on every bind, so strategy rows never show a start place.
		holder.start.setVisibility(View.GONE);
		holder.name.setText(info.getTheme());
		holder.tip.setText(info.getKeyword());
		// e.g. dayNum 2 and nightNum 1 give "2天1晚".
		holder.wantTo.setText(info.getDayNum() + "天" + info.getNightNum()
				+ "晚");
		holder.price.setText(info.getPrice());

		return convertView;
	}

	private class StrategyHolder {
		public ImageView image;
		public TextView type, start, name, tip, wantTo, price;
	}
}
