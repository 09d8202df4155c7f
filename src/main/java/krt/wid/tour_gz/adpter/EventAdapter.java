/*
 * Adapts a list of EventInfo to list rows. getView inflates event_lvitem only when no recycled row
 * is given, keeps the row's views in an EventHolder stored as the row's tag, and rebinds name,
 * time, address, distance and image on every call. The list is kept by reference, not copied, so
 * the adapter reads its current contents on each call.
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
import krt.wid.tour_gz.bean.EventInfo;
import krt.wid.tour_gz.navigation.AppUtils;

/**
 * 旅游活动adapter
 */
public class EventAdapter extends BaseAdapter {

	private ArrayList<EventInfo> events;
	private Context context;
	private DisplayImageOptions imageOptions;

	public EventAdapter(Context context, ArrayList<EventInfo> events) {
		this.context = context;
		this.events = events;
		// All three drawable arguments are default_big, and true is passed as the last argument.
		imageOptions = AppUtils.buildOptions(R.drawable.default_big,
				R.drawable.default_big, R.drawable.default_big, true);
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int position) {
		return events.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EventHolder holder;
		EventInfo info = events.get(position);
		if (convertView == null) {
			holder = new EventHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.event_lvitem, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.img_eventlvitem);
			holder.name = (TextView) convertView
					.findViewById(R.id.name_tv_eventlvitem);
			holder.time = (TextView) convertView
					.findViewById(R.id.time_tv_eventlvitem);
			holder.address = (TextView) convertView
					.findViewById(R.id.address_tv_eventlvitem);
			holder.kilo = (TextView) convertView
					.findViewById(R.id.kilo_tv_eventlvitem);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses its holder. Every view is set again below, so nothing from the
			// previous item remains.
			holder = (EventHolder) convertView.getTag();
		}
		holder.name.setText(info.getName());
		holder.time.setText("时间：" + info.getActivitytime());
		holder.address.setText("地址：" + info.getAddress());
		holder.kilo.setText(info.getKilo());
		// The image is set on every bind, so a recycled row does not keep the last event's
		// picture.
		AppUtils.displayImage(info.getSrc(), holder.image, imageOptions);
		return convertView;
	}

	public class EventHolder {
		public ImageView image;
		public TextView name, time, address, kilo;
	}

}
