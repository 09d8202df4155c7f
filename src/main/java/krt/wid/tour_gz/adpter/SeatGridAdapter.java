/*
 * SimpleAdapter that binds each map's "pic" value to the item image and its "text" value to the
 * item label in seatgrid_item.
 */
package krt.wid.tour_gz.adpter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

import krt.wid.tour_gz.R;

/**
 * 县市首页九宫格适配器，每项为{"pic":图片资源ID, "text":文字}
 */
public class SeatGridAdapter extends SimpleAdapter {

	public SeatGridAdapter(Context context, List<HashMap<String, Object>> data) {
		super(context, data, R.layout.seatgrid_item, new String[] { "pic",
				"text" }, new int[] { R.id.img_seatgrid_item,
				R.id.tv_seatgrid_item });
	}

}
