/*
 * Feeds a grid of YWZTInfo topics whose last cell may be a fixed "more" entry instead of a topic.
 * getCount, getItem and getView all split positions at MAX_TOPICS, so the three must agree on that
 * bound. Cells reuse a TopicHolder kept in the view tag, and every image, including the "more"
 * icon, goes through the same loader options.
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
import krt.wid.tour_gz.bean.YWZTInfo;
import krt.wid.tour_gz.navigation.AppUtils;

/**
 * 周末去哪主题格子：前7个主题，第8格为“更多”（点击弹出全部主题）
 */
public class WeekEndGridAdapter extends BaseAdapter {
	/** 格子中最多显示的主题数，排满时其后为“更多”格子 */
	private static final int MAX_TOPICS = 7;

	private Context context;
	private ArrayList<YWZTInfo> topics;
	private DisplayImageOptions displayOptions;

	public WeekEndGridAdapter(Context context, ArrayList<YWZTInfo> list) {
		this.context = context;
		this.topics = list;
		displayOptions = AppUtils.buildOptions(R.drawable.default_small,
				R.drawable.default_small, R.drawable.default_small, true);
	}

	/** 主题数；主题排满7个时再加一个“更多”格子（第8格） */
	@Override
	public int getCount() {
		// Worked cases: 3 topics give 3 cells, while 7 or 20 topics give 8 cells, the eighth being
		// "more". Topics after the seventh never get a cell of their own.
		return topics.size() < MAX_TOPICS ? topics.size() : MAX_TOPICS + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 7, the "more" cell, has no topic and returns null, so callers must check for
		// null before casting.
		return position < MAX_TOPICS ? topics.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicHolder holder = null;
		if (convertView == null) {
			holder = new TopicHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.weekend_gitem, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.img_weekendgitem);
			holder.name = (TextView) convertView
					.findViewById(R.id.name_tv_weekendgitem);
			convertView.setTag(holder);
		} else {
			holder = (TopicHolder) convertView.getTag();
		}
		if (position < MAX_TOPICS) {
			YWZTInfo info = topics.get(position);
			AppUtils.displayImage(info.getUrl(), holder.image, displayOptions);
			holder.name.setText(info.getName());
		} else {
			// 更多
			AppUtils.displayImage("drawable://" + R.drawable.down, holder.image, displayOptions);
			holder.name.setText("更多");
		}
		return convertView;
	}

	private class TopicHolder {
		public ImageView image;
		public TextView name;
	}
}
