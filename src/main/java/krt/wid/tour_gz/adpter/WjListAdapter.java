/*
 * Lists WjInfo items, inflating each row from a left or a right layout chosen by the item's
 * isIsleft flag, so rows can alternate sides. Views are found through a ButterKnife-annotated
 * holder, then the image, name and time are filled in.
 */
package krt.wid.tour_gz.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.WjInfo;
import krt.wid.tour_gz.navigation.AppUtils;

public class WjListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WjInfo> items;
    private DisplayImageOptions options;

    public WjListAdapter(Context context, ArrayList<WjInfo> items) {
        this.context = context;
        this.items = items;
        options = AppUtils.buildOptions(R.drawable.default_big, R.drawable.default_big, R.drawable.default_big, true);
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
        // Every row id is 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        viewHolder vh;
        WjInfo item = items.get(position);
        // convertView is not reused here, because a recycled view could have the other side's
        // layout. A fresh row is inflated on every call, and the holder is still stored in the
        // tag.
        View view = LayoutInflater.from(context).inflate(item.isIsleft() ? R.layout.wj_litem_left : R.layout.wj_litem_right, null);
        vh = new viewHolder(view);
        view.setTag(vh);

        ImageLoader.getInstance().displayImage(item.getImg1(), vh.img, options);

        vh.name.setText(item.getWjname());
        vh.date.setText(item.getWjtime());

        return view;
    }

    class viewHolder {

        @Bind(R.id.bg_img_wjlitem)
        ImageView img;

        @Bind(R.id.name_tv_wjlitem)
        TextView name;

        @Bind(R.id.date_tv_wjlitem)
        TextView date;


        public viewHolder(View view) {
            // ButterKnife fills the @Bind fields by id, so both the left and right layouts must
            // contain all three ids.
            ButterKnife.bind(this, view);
        }
    }

}
