/*
 * Adapter that binds RMJDInfo records into scenic spot rows from the njl_lvitem layout. Each row
 * shows a rounded image, name, status text, address and distance. Child views are cached in a
 * ScenicSpotViewHolder stored as the row's tag. One DisplayImageOptions instance with rounding,
 * built in the constructor, is shared by every row.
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
import krt.wid.tour_gz.bean.RMJDInfo;
import krt.wid.tour_gz.navigation.AppUtils;

public class ScenicSpotAdapter extends BaseAdapter {

	private ArrayList<RMJDInfo> items;
	private Context context;
	private DisplayImageOptions imageOptions;
	
	public ScenicSpotAdapter(Context context,ArrayList<RMJDInfo> items) {
		this.items = items;
		this.context = context;
		// These are the same rounded options RestaurantAdapter uses: default_small for all three
		// drawable arguments and a rounding value of 20.
		imageOptions = AppUtils.buildOptionsWithRounding(R.drawable.default_small, 
								R.drawable.default_small, R.drawable.default_small, 20, true);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ScenicSpotViewHolder holder;
		// A new row inflates the layout and looks up its five views once. A recycled row reuses
		// them from its tag, so binding never calls findViewById again.
		if (convertView == null){
			holder = new ScenicSpotViewHolder();			
			convertView = LayoutInflater.from(context).inflate(R.layout.njl_lvitem, null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.img_njllvitem);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv_njllvitem);
			holder.statusView = (TextView) convertView.findViewById(R.id.ywzt_tv_njllvitem);
			holder.addressView = (TextView) convertView.findViewById(R.id.address_tv_njllvitem);
			holder.distanceView = (TextView) convertView.findViewById(R.id.koli_tv_njllvitem);
			convertView.setTag(holder);
		} else {
			holder = (ScenicSpotViewHolder)convertView.getTag();
		}
		RMJDInfo info = items.get(index);
		AppUtils.displayImage(info.getJdimgpath(), holder.imageView, imageOptions);
		holder.nameView.setText(info.getJdname());
		holder.statusView.setText(info.getYwzt());
		// The address is prefixed with 地址:, so a stored address X shows as 地址:X.
		holder.addressView.setText("地址:"+info.getJqdz());
		holder.distanceView.setText(info.getJdkilo());
		return convertView;
	}
	
	private class ScenicSpotViewHolder {
		public ImageView imageView;
		public TextView nameView;
		public TextView statusView;
		public TextView addressView;
		public TextView distanceView;
	}
}
