/*
 * Fills rows of the tcgw_lvitem layout from a list of XXYLInfo, showing a name, a second label, a
 * distance field and a rounded image. Child views are looked up once per new row and kept in an
 * XxylHolder tag for reuse. The fields and the holder class are public, so code outside the
 * adapter can replace the list or the options directly.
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
import krt.wid.tour_gz.bean.XXYLInfo;
import krt.wid.tour_gz.navigation.AppUtils;

/**
 * 休闲娱乐adapter
 */
public class XxylAdapter extends BaseAdapter {
	public Context context;
	public ArrayList<XXYLInfo> xxyls;
	public DisplayImageOptions displayOptions;

	public XxylAdapter(Context context, ArrayList<XXYLInfo> list) {
		this.context = context;
		this.xxyls = list;
		// The 20 passed here is the corner radius given to RoundedBitmapDisplayer. It applies to
		// every image loaded with these options, and the placeholders are shown through the same
		// options.
		displayOptions = AppUtils.buildOptionsWithRounding(R.drawable.default_small,
				R.drawable.default_small, R.drawable.default_small, 20, true);
	}

	@Override
	public int getCount() {
		return xxyls.size();
	}

	@Override
	public Object getItem(int position) {
		return xxyls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is fetched before the holder is resolved, so an out-of-range position fails
		// before any view is inflated.
		XXYLInfo info = xxyls.get(position);
		XxylHolder holder = null;
		if (convertView == null) {
			holder = new XxylHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tcgw_lvitem, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.image_tcgwlvitem);
			holder.name = (TextView) convertView
					.findViewById(R.id.tcdname_tv_tcgwlvitem);
			holder.sjlbName = (TextView) convertView
					.findViewById(R.id.themain_tv_tcgwlvitem);
			holder.kilo = (TextView) convertView
					.findViewById(R.id.kilo_tv_tcgwlvitem);
			convertView.setTag(holder);
		} else {
			holder = (XxylHolder) convertView.getTag();
		}
		holder.name.setText(info.getName());
		holder.sjlbName.setText(info.getSjlbName());
		holder.kilo.setText(info.getKilo());
		// The image is bound on every call, including for recycled rows, so the loader replaces
		// whatever the row showed before.
		AppUtils.displayImage(info.getImg1(), holder.image, displayOptions);
		return convertView;
	}

	public class XxylHolder {
		public ImageView image;
		public TextView name, sjlbName, kilo;
	}

}
