/*
 * Binds a list of TCGWInfo beans to rows inflated from tcgw_lvitem, each showing an image with
 * rounded-corner display options and three text fields. getView reuses a recycled row and its
 * TcgwHolder tag when given, then rewrites every field from the bean at that position. The fields
 * are public, so other code can reach the list and options directly; the list is the caller's own.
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
import krt.wid.tour_gz.bean.TCGWInfo;
import krt.wid.tour_gz.navigation.AppUtils;

/**
 * 吃购玩adapter
 */
public class TcgwAdapter extends BaseAdapter {
	public Context context;
	public ArrayList<TCGWInfo> tcgws;
	public DisplayImageOptions displayOptions;

	public TcgwAdapter(Context context, ArrayList<TCGWInfo> list) {
		this.context = context;
		this.tcgws = list;
		// Unlike the route and strategy adapters, these options pass a rounding argument of 20;
		// the options are built once for all rows.
		displayOptions = AppUtils.buildOptionsWithRounding(R.drawable.default_small,
				R.drawable.default_small, R.drawable.default_small, 20, true);
	}

	@Override
	public int getCount() {
		return tcgws.size();
	}

	@Override
	public Object getItem(int position) {
		return tcgws.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The bean is fetched before the view is prepared; an out-of-range position throws before
		// anything is inflated.
		TCGWInfo info = tcgws.get(position);
		TcgwHolder holder = null;
		// New rows are inflated and their views looked up once; recycled rows reuse the holder in
		// their tag.
		if (convertView == null) {
			holder = new TcgwHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tcgw_lvitem, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.image_tcgwlvitem);
			holder.tcdName = (TextView) convertView
					.findViewById(R.id.tcdname_tv_tcgwlvitem);
			holder.theMain = (TextView) convertView
					.findViewById(R.id.themain_tv_tcgwlvitem);
			holder.kilo = (TextView) convertView
					.findViewById(R.id.kilo_tv_tcgwlvitem);
			convertView.setTag(holder);
		} else {
			holder = (TcgwHolder) convertView.getTag();
		}
		holder.tcdName.setText(info.getTcdname());
		holder.theMain.setText(info.getThemain());
		holder.kilo.setText(info.getKilo());
		// The image is requested after the text is set, using the shared options.
		AppUtils.displayImage(info.getImg1(), holder.image, displayOptions);
		return convertView;
	}

	public class TcgwHolder {
		public ImageView image;
		public TextView tcdName, theMain, kilo;
	}

}
