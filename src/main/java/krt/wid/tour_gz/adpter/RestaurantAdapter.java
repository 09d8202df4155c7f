/*
 * Adapter that binds RestaurantInfo records into rows with name, distance, a rounded image and a
 * strip of facility icons. On each bind, getView clears the icon strip and collects an index for
 * each facility the place offers. It then adds one 20dp icon per index, taken from the tgfw_hotel
 * resource array, using dp2px for the size. Child views are cached in a RestaurantViewHolder
 * stored as the row's tag.
 */
package krt.wid.tour_gz.adpter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.RestaurantInfo;
import krt.wid.tour_gz.navigation.AppUtils;

public class RestaurantAdapter extends BaseAdapter {

	private ArrayList<RestaurantInfo> items;
	private Context context;
	private DisplayImageOptions imageOptions;
    
	public RestaurantAdapter(Context context,ArrayList<RestaurantInfo> items) {
		this.context = context;
		this.items = items;
		// Options are built once with default_small for all three drawable arguments and a
		// rounding value of 20, then shared by every row.
		imageOptions = AppUtils.buildOptionsWithRounding(R.drawable.default_small, R.drawable.default_small, 
				R.drawable.default_small, 20, true);
	}
	
    /**
     * Converts dp to pixels using the display density, adding 0.5 so the int cast rounds to
     * nearest. For example, 20dp at density 1.5 gives 30.5, which becomes 30; at density 2.75 it
     * gives 55.5, which becomes 55. Each call queries the WindowManager afresh.
     */
    public int dp2px(int dp){
    	final float density;
    	final DisplayMetrics metrics = new DisplayMetrics();
    	WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    	wm.getDefaultDisplay().getMetrics(metrics);
    	density = metrics.density;
    	return (int) (dp * density + 0.5f);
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
		RestaurantViewHolder holder;
		RestaurantInfo info = items.get(index);
		if(convertView == null){
			holder = new RestaurantViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.restaurant_lvitem, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.name_txt_restaurantlvitem);
			holder.scoreView = (TextView)convertView.findViewById(R.id.score_txt_restaurantlvitem);
			holder.reviewsView = (TextView)convertView.findViewById(R.id.reviews_txt_restaurantlvitem);
			holder.kiloView = (TextView)convertView.findViewById(R.id.kilo_txt_restaurantlvitem);
			holder.hotelImageView = (ImageView) convertView.findViewById(R.id.hotel_img_restaurantlvitem);
			holder.facilitiesLayout = (LinearLayout)convertView.findViewById(R.id.rest_lay_restaurantlvitem);
			convertView.setTag(holder);
		} else {
			holder = (RestaurantViewHolder)convertView.getTag();
		}
		// A recycled row still holds the previous place's icons, so the strip must be emptied
		// before this place's icons are added.
		holder.facilitiesLayout.removeAllViews();
		// Positions 0 to 7 below pick entries of this array in the order the facility checks run.
		// The array is released with recycle() once the icons are set.
		TypedArray facilities = context.getResources().obtainTypedArray(R.array.tgfw_hotel);
		// indices into the facility icon array for each service the place offers
		ArrayList<Integer> imageIds = new ArrayList<Integer>();
		if(info.isWifi())
			imageIds.add(0);
		if(info.isHotwater())
			imageIds.add(1);
		if(info.isParking())
			imageIds.add(2);
		if(info.isClock())
			imageIds.add(3);
		if(info.isComputer())
			imageIds.add(4);
		if(info.isBreakfast())
			imageIds.add(5);
		if(info.isHairString())
			imageIds.add(6);
		if(info.isWaterString())
			imageIds.add(7);
		// One LayoutParams instance, 20dp square, is shared by all icons of the row. For example,
		// a place with wifi and parking gets icons from entries 0 and 2.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(20), dp2px(20));
		for(int i = 0; i < imageIds.size(); i ++){
			ImageView iconView = new ImageView(context);
			// getResourceId falls back to 0 when the entry holds no resource.
			iconView.setImageResource(facilities.getResourceId(imageIds.get(i), 0));
			iconView.setLayoutParams(params);
			holder.facilitiesLayout.addView(iconView);
		}
		facilities.recycle();
		holder.nameView.setText(info.getCgname());
		holder.kiloView.setText(info.getKiloString());
		AppUtils.displayImage(info.getImg1(), holder.hotelImageView, imageOptions);
		return convertView;
	}

	public class RestaurantViewHolder {
		public TextView nameView;
		public TextView scoreView;
		public TextView reviewsView;
		public TextView kiloView;
		public ImageView hotelImageView;
		public LinearLayout facilitiesLayout;
	}
}
