/*
 * Shows local image files with a toggle on each, checked when the file's path is in the selected
 * list given to the constructor. getView loads the thumbnail and stores the row position in the
 * toggle's tag. The adapter handles every toggle click itself, reads that tag and passes the path
 * and new checked state to the OnItemCheckListener. selectedPaths is only read here, so its owner
 * keeps it current and refreshes the adapter.
 */
package krt.wid.tour_gz.adpter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.navigation.AppUtils;

public class SelectImageAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private ArrayList<String> imagePaths;
	private ArrayList<String> selectedPaths;

	private OnItemCheckListener listener;
	private DisplayMetrics metrics;
	private DisplayImageOptions options;

	public static interface OnItemCheckListener {
		public void onCheckChanged(ToggleButton toggleButton, int position, String path, boolean isChecked);
	}

	public void setOnItemCheckListener(OnItemCheckListener listener) {
		this.listener = listener;
	}

	/**
	 * context must be an Activity, since it is cast to read the display metrics.
	 */
	public SelectImageAdapter(Context context, ArrayList<String> imagePaths, ArrayList<String> selectedPaths) {
		this.context = context;
		this.imagePaths = imagePaths;
		this.selectedPaths = selectedPaths;

		metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

		options = AppUtils.buildOptionsSeparateCache(R.drawable.default_small, R.drawable.default_small, R.drawable.default_small, true, false);
	}

	/**
	 * Linear search by string equality; an empty selection leaves every toggle unchecked.
	 */
	private boolean isSelected(String path) {
		boolean flag = false;
		for (int i = 0; i < selectedPaths.size(); i++) {
			if (selectedPaths.get(i).equals(path)) {
				flag = true;
				break;
			}
		}

		return flag;
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.select_imageview, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage("file:///" + imagePaths.get(position), holder.imageView, options);

		// One shared click listener serves all rows, and recycled views change position, so the
		// current position travels in the tag.
		holder.toggleButton.setTag(position);
		holder.toggleButton.setOnClickListener(this);

		// 根据isSelected来设置toggleButton的选中状况
		if (isSelected(imagePaths.get(position))) {
			holder.toggleButton.setChecked(true);
		} else {
			holder.toggleButton.setChecked(false);
		}

		return convertView;
	}

	@Override
	public void onClick(View view) {
		if (view instanceof ToggleButton) {
			// 是否快速点击
			if (ClickThrottle.isFastClick()) {
				// 忽略的点击不改变选中状态
				((ToggleButton) view).toggle();
				return;
			}

			ToggleButton toggleButton = (ToggleButton) view;
			int position = (Integer) toggleButton.getTag();

			// Skips the callback when the tagged position is past the end of the current list.
			if (imagePaths != null && listener != null && position < imagePaths.size()) {
				listener.onCheckChanged(toggleButton, position, imagePaths.get(position), toggleButton.isChecked());
			}
		}
	}

	private class ViewHolder {
		public ImageView imageView;
		public ToggleButton toggleButton;
	}
}
