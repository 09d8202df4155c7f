/*
 * Grid adapter for YjInfo items that reuses cell views through a ButterKnife-bound holder kept in
 * the view tag. Each cell shows the image, the yjname title, a summary line built from the
 * duration, type and people count, the nickname and yjtime2.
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
import krt.wid.tour_gz.bean.YjInfo;
import krt.wid.tour_gz.navigation.AppUtils;

public class YjGridAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<YjInfo> items;
    private DisplayImageOptions options;

    public YjGridAdapter(Context context,ArrayList<YjInfo> items){
        this.context = context;
        this.items = items;
        options = AppUtils.buildOptions(R.drawable.default_small, R.drawable.default_small, R.drawable.default_small, true);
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
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vh;
        View view;
        YjInfo item = items.get(position);
        if(convertView==null){
            // A null parent is passed, and the new view keeps its holder in the tag for later
            // reuse.
            view = LayoutInflater.from(context).inflate(R.layout.yj_gitem,null);
            vh = new viewHolder(view);
            view.setTag(vh);
        }else{
            view = convertView;
            vh = (viewHolder) view.getTag();
        }
        // Restarted on every bind so a recycled cell takes the current item's image.
        ImageLoader.getInstance().displayImage(item.getImg1(),vh.img,options);
        vh.title.setText(item.getYjname());
        // For example, yjtime 3, yjtype "X" and peoplenumber 4 give "3日游/X/4人", that is, a 3-day
        // trip of type X for 4 people.
        vh.typeinfo.setText(item.getYjtime() + "日游/" + item.getYjtype() + "/" + item.getPeoplenumber() + "人");
        vh.name.setText(item.getNickname());
        vh.date.setText(item.getYjtime2());

        return view;
    }

    class viewHolder{

        @Bind(R.id.img_yjgitem)
        ImageView img;

        @Bind(R.id.title_tv_yjgitem)
        TextView title;

        @Bind(R.id.name_tv_yjgitem)
        TextView name;

        @Bind(R.id.type_tv_yjgitem)
        TextView typeinfo;

        @Bind(R.id.time_tv_yjgitem)
        TextView date;

        public viewHolder(View view) {
            // Fills the five @Bind fields from the cell view by id.
            ButterKnife.bind(this, view);
        }
    }

}
