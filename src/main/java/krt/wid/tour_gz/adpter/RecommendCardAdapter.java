/*
 * Adapter that binds RMJDInfo records into card rows from the rmjd_lvitem2 layout. Each card shows
 * name, an optional title, a recommended badge, type, distance, go and want counts, address and a
 * picture. Unlike RecommendAdapter, it attaches no click listeners. Child views are cached in a
 * RecommendCardViewHolder kept as the row's tag. One DisplayImageOptions instance, built in the
 * constructor, serves every row.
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

public class RecommendCardAdapter extends BaseAdapter {

	private ArrayList<RMJDInfo> items;
	private Context context;
	private DisplayImageOptions imageOptions;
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
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		RecommendCardViewHolder holder;
		RMJDInfo info = items.get(index);
		if(convertView == null){
			holder = new RecommendCardViewHolder();			
			convertView = LayoutInflater.from(context).inflate(R.layout.rmjd_lvitem2, null);
			// The view ids carry the same names as in rmjd_lvitem, so fields shared with
			// RecommendAdapter's rows are looked up the same way.
			holder.nameView = (TextView)convertView.findViewById(R.id.jdname_txt_rmjdlvitem);
			holder.distanceView = (TextView)convertView.findViewById(R.id.jdkilo_txt_rmjdlvitem);
			holder.goView1 = (TextView)convertView.findViewById(R.id.go1_txt_rmjdlvitem);
			holder.goView2 = (TextView)convertView.findViewById(R.id.go2_txt_rmjdlvitem);
			holder.addressView = (TextView)convertView.findViewById(R.id.address_tv_rmjdlvitem);
			holder.pictureView = (ImageView)convertView.findViewById(R.id.jdpicture_img_rmjdlvitem);
			holder.recommendTagView = (ImageView)convertView.findViewById(R.id.tj_img_rmjdlvitem);
			holder.titleView = (TextView)convertView.findViewById(R.id.title_txt_rmjdlvitem);
			holder.typeView = (TextView)convertView.findViewById(R.id.type_tv_rmjdlvitem);
			convertView.setTag(holder);
		} else {
			holder = (RecommendCardViewHolder)convertView.getTag();
		}
		holder.nameView.setText(info.getJdname());
		// Both branches set visibility explicitly because a recycled card may carry the other
		// state. An empty title hides the title view entirely.
		if(info.getTitle().equals("")){
			holder.titleView.setVisibility(View.GONE);
		} else{			
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(info.getTitle());
		}
		// Only a tj value of exactly "1" shows the recommended badge; any other string hides it.
		if(info.getTj().equals("1")){
			holder.recommendTagView.setVisibility(View.VISIBLE);
		} else{
			holder.recommendTagView.setVisibility(View.GONE);
		}
		holder.typeView.setText(info.getJdtype());
		holder.distanceView.setText(info.getJdkilo());
		holder.goView1.setText(info.getGoNum());
		holder.goView2.setText(info.getWantNum());
		holder.addressView.setText("地址："+info.getJqdz());
		AppUtils.displayImage(info.getJdimgpath(), holder.pictureView, imageOptions);
		return convertView;
	}

	/**
	 * Builds the image options once, with default_big for all three drawable arguments.
	 */
	public RecommendCardAdapter(Context context, ArrayList<RMJDInfo> items) {
		this.context = context;
		this.items = items;
		imageOptions = AppUtils.buildOptions( R.drawable.default_big, 
								R.drawable.default_big, R.drawable.default_big, true);
	}
	
	private class RecommendCardViewHolder{
		private TextView nameView;
		private TextView distanceView;
		private TextView goView1;
		private TextView goView2;
		private TextView addressView;
		private TextView titleView;
		private TextView typeView;
		private ImageView pictureView;
		private ImageView recommendTagView;
	}

}
