/*
 * Adapter that binds RMJDInfo records into recommendation rows showing name, distance, go and want
 * counts, description and a picture loaded through AppUtils.displayImage. Child views are cached
 * in a RecommendViewHolder kept as the row's tag. Tapping either the picture or the detail button
 * reports the row's index to RecommendItemListener.onDetailClick, through
 * RecommendPictureClickListener and RecommendDetailClickListener. When the listener is null, both
 * taps do nothing.
 */
package krt.wid.tour_gz.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.RMJDInfo;
import krt.wid.tour_gz.navigation.AppUtils;

public class RecommendAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RMJDInfo> items;
	private DisplayImageOptions imageOptions;
	/**
	 * Package-visible so the two click listener classes can reach it through the adapter.
	 */
	RecommendItemListener listener;

	public RecommendAdapter(Context context, ArrayList<RMJDInfo> items, RecommendItemListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		// Options are built once and shared by all rows, with default_big for all three drawable
		// arguments.
		imageOptions = AppUtils.buildOptions(R.drawable.default_big, R.drawable.default_big, R.drawable.default_big, true);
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
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		RMJDInfo info = items.get(index);
		RecommendViewHolder holder;
		if(convertView == null){
			holder = new RecommendViewHolder();			
			convertView = LayoutInflater.from(context).inflate(R.layout.rmjd_lvitem, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.jdname_txt_rmjdlvitem);
			holder.distanceView = (TextView)convertView.findViewById(R.id.jdkilo_txt_rmjdlvitem);
			holder.goView1 = (TextView)convertView.findViewById(R.id.go1_txt_rmjdlvitem);
			holder.goView2 = (TextView)convertView.findViewById(R.id.go2_txt_rmjdlvitem);
			holder.contentView = (TextView)convertView.findViewById(R.id.jdcontext_txt_rmjdlvitem);
			holder.pictureView = (ImageView)convertView.findViewById(R.id.jdpicture_img_rmjdlvitem);
			holder.detailButton = (Button)convertView.findViewById(R.id.detail_btn_rmjdlvitem);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder)convertView.getTag();
		}
		holder.nameView.setText(info.getJdname());
		holder.distanceView.setText(info.getJdkilo());
		holder.goView1.setText(info.getGoNum());
		holder.goView2.setText(info.getWantNum());
		holder.contentView.setText(info.getJdcontext());
		AppUtils.displayImage(info.getJdimgpath(), holder.pictureView, imageOptions);
		// New listeners on each bind keep a recycled row's taps tied to the index it now shows.
		holder.pictureView.setOnClickListener(new RecommendPictureClickListener(this, index));
		holder.detailButton.setOnClickListener(new RecommendDetailClickListener(this, index));
		return convertView;
	}
	
	private class RecommendViewHolder{
		private TextView nameView;
		private TextView distanceView;
		private TextView contentView;
		private TextView goView1;
		private TextView goView2;
		private ImageView pictureView;
		private Button detailButton;
	}
	
	/**
	 * One callback serves both the picture and the detail button.
	 */
	public interface RecommendItemListener {
		public void onDetailClick(int index);
	}
}
