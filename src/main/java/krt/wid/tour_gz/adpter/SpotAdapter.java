/*
 * Fills a list row for each RMJDInfo, reusing row views through a holder kept in the view tag.
 * Each row shows the name and the cost price with a yuan sign and strike-through. It also shows
 * the current price, the type and kilo values, and a rounded image loaded through AppUtils. The
 * fraction field is always cleared.
 */
package krt.wid.tour_gz.adpter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.RMJDInfo;
import krt.wid.tour_gz.navigation.AppUtils;

public class SpotAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<RMJDInfo> items;
    private DisplayImageOptions options;

    public SpotAdapter(Context context, ArrayList<RMJDInfo> items) {
        this.context = context;
        this.items = items;

        // Built once and shared by every row.
        options = AppUtils.buildOptionsWithRounding(R.drawable.default_small, R.drawable.default_small, R.drawable.default_small, 20, true);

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
        // Unlike the other adapters here, the position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        RMJDInfo item = items.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflated with a null parent, so the layout params of ticket_lvitem's root are not
            // applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.ticket_lvitem, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.viewname_txt_viewlvitem);
            viewHolder.fraction = (TextView) convertView.findViewById(R.id.fraction_txt_viewlvitem);
            viewHolder.costPrice = (TextView) convertView.findViewById(R.id.price1_txt_viewlvitem);
            viewHolder.nowPrice = (TextView) convertView.findViewById(R.id.nowprice_txt_viewlvitem);
            viewHolder.describe = (TextView) convertView.findViewById(R.id.describe_txt_viewlvitem);
            viewHolder.kilo = (TextView) convertView.findViewById(R.id.kilo_txt_viewlvitem);
            viewHolder.photo = (ImageView) convertView.findViewById(R.id.photo_img_viewlvitem);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(item.getJdname());
        // Cleared on every bind so a recycled row never keeps text in this field.
        viewHolder.fraction.setText("");
        viewHolder.costPrice.setText("\uffe5" + item.getJdcostprice());
        // The strike-through flag is OR-ed into the existing paint flags. Repeating it on a
        // recycled row changes nothing.
        viewHolder.costPrice.getPaint().setFlags(viewHolder.costPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.nowPrice.setText(item.getJdprice());
        viewHolder.describe.setText(item.getJdtype());
        viewHolder.kilo.setText(item.getJdkilo());
        // Called on every bind so a recycled ImageView switches to the current item's image.
        AppUtils.displayImage(item.getJdimgpath(), viewHolder.photo, options);

        return convertView;
    }

    private class ViewHolder {
        public TextView name;
        public TextView fraction;
        public TextView costPrice;
        public TextView nowPrice;
        public TextView describe;
        public TextView kilo;
        public ImageView photo;
    }

}
