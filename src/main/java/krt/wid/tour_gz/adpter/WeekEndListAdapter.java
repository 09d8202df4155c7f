/*
 * Shows WeekEndListInfo entries as rows, each with a large image and two text fields, inflated
 * from weekend_lvitem. A WeekEndHolder stored in each row's tag lets recycled rows skip the view
 * lookups. The list passed in is kept by reference and indexed directly.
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
import krt.wid.tour_gz.bean.WeekEndListInfo;
import krt.wid.tour_gz.navigation.AppUtils;

/**
 * 周末去哪推荐列表（大图 + 标题）
 */
public class WeekEndListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<WeekEndListInfo> items;
	private DisplayImageOptions displayOptions;

	public WeekEndListAdapter(Context context, ArrayList<WeekEndListInfo> list) {
		this.context = context;
		this.items = list;
		// Uses the large placeholder for loading, empty URI and failure, because these rows show a
		// big picture. Caching is on for both memory and disk.
		displayOptions = AppUtils.buildOptions(R.drawable.default_big,
				R.drawable.default_big, R.drawable.default_big, true);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeekEndHolder holder = null;
		if (convertView == null) {
			holder = new WeekEndHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.weekend_lvitem, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.img_weekendlvitem);
			holder.title = (TextView) convertView
					.findViewById(R.id.title_tv_weekendlvitem);
			holder.type = (TextView) convertView
					.findViewById(R.id.type_tv_weekendlvitem);
			convertView.setTag(holder);
		} else {
			holder = (WeekEndHolder) convertView.getTag();
		}
		// Every field is rebound on each call, so a recycled row never keeps text or an image from
		// its previous item.
		WeekEndListInfo info = items.get(position);
		AppUtils.displayImage(info.getSrc(), holder.image, displayOptions);
		holder.title.setText(info.getTitle());
		holder.type.setText(info.getType());
		return convertView;
	}

	private class WeekEndHolder {
		public ImageView image;
		public TextView title, type;
	}
}
