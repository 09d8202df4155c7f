/*
 * Binds a list of TravelInfo entries to rows inflated from travel_lvitem. Each new row looks up
 * its child views once and stores them in a TravelHolder set as the row's tag. Recycled rows get
 * the holder back from the tag, so getView only rebinds text and the image. The constructor keeps
 * the caller's list reference, so later changes to that list show up after the adapter is
 * notified.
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
import krt.wid.tour_gz.bean.TravelInfo;
import krt.wid.tour_gz.navigation.AppUtils;

/**
 * 出行爆料列表
 */
public class TravelAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TravelInfo> travels;
	private DisplayImageOptions displayOptions;

	public TravelAdapter(Context context, ArrayList<TravelInfo> list) {
		this.context = context;
		this.travels = list;
		// One options object is built per adapter and shared by every row. The same small
		// placeholder is used while loading, for an empty URI and on failure, and memory and disk
		// caching are both on.
		displayOptions = AppUtils.buildOptions(R.drawable.default_small,
				R.drawable.default_small, R.drawable.default_small, true);
	}

	@Override
	public int getCount() {
		return travels.size();
	}

	@Override
	public Object getItem(int position) {
		return travels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TravelHolder holder = null;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views are found here once. Otherwise the holder saved by setTag returns them without
		// another findViewById.
		if (convertView == null) {
			holder = new TravelHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.travel_lvitem, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.img_travellvitem);
			holder.city = (TextView) convertView
					.findViewById(R.id.city_tv_travellvitem);
			holder.time = (TextView) convertView
					.findViewById(R.id.time_tv_travellvitem);
			holder.address = (TextView) convertView
					.findViewById(R.id.address_tv_travellvitem);
			holder.detail = (TextView) convertView
					.findViewById(R.id.detail_tv_travellvitem);
			holder.up = (TextView) convertView
					.findViewById(R.id.up_tv_travellvitem);
			holder.down = (TextView) convertView
					.findViewById(R.id.down_tv_travellvitem);
			convertView.setTag(holder);
		} else {
			holder = (TravelHolder) convertView.getTag();
		}
		TravelInfo info = travels.get(position);
		// 没有图片的爆料不显示图片
		if (info.getPpath1().equals("")) {
			holder.image.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			AppUtils.displayImage(info.getPpath1(), holder.image, displayOptions);
		}
		holder.city.setText(info.getCityname());
		holder.time.setText(info.getTimeString());
		holder.address.setText(info.getAddress());
		holder.detail.setText(info.getContext());
		holder.up.setText(info.getUpNum());
		holder.down.setText(info.getDownNum());

		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row can be rebound without searching its view
	 * tree.
	 */
	private class TravelHolder {
		public ImageView image;
		public TextView city, time, address, detail, up, down;
	}
}
