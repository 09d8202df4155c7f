/*
 * Adapter that lists photo folders from PhotoPathInfo records. Each row shows the folder's top
 * image loaded through Universal Image Loader, the folder name and the picture count in
 * parentheses. Child views are cached in a PhotoFolderViewHolder stored as the row's tag. One
 * DisplayImageOptions instance, built in the constructor, is shared by every row.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.PhotoPathInfo;
import krt.wid.tour_gz.navigation.AppUtils;

public class PhotoFolderAdapter extends BaseAdapter {

	private ArrayList<PhotoPathInfo> items;
	private Context context;
	private DisplayImageOptions imageOptions;
	
	public PhotoFolderAdapter(Context context, ArrayList<PhotoPathInfo> items){
		this.context = context;
		this.items = items;
		// Built once here so getView does not rebuild the options on every bind. default_small is
		// passed for all three drawable arguments.
		imageOptions = AppUtils.buildOptionsSeparateCache(R.drawable.default_small, R.drawable.default_small,
							R.drawable.default_small, true, false);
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
		PhotoFolderViewHolder holder;
		if (convertView == null){
			holder = new PhotoFolderViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.photopath_lvitem, null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.img_ppathitem);
			holder.nameView = (TextView)convertView.findViewById(R.id.name_tv_ppathitem);
			holder.countView = (TextView)convertView.findViewById(R.id.num_tv_ppathitem);
			convertView.setTag(holder);
		} else {
			holder = (PhotoFolderViewHolder)convertView.getTag();
		}
		PhotoPathInfo info = items.get(index);
		ImageLoader.getInstance().displayImage("file:///" + info.getToppath(), holder.imageView, imageOptions);
		holder.nameView.setText(info.getFoldername());
		// A count of 12 is shown as (12).
		holder.countView.setText("(" + info.getPiccounts() + ")");
		return convertView;
	}
	
	private class PhotoFolderViewHolder {
		public ImageView imageView;
		public TextView nameView;
		public TextView countView;
	}
}
