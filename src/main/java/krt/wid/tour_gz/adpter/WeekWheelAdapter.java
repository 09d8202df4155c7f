/*
 * Feeds a wheel widget one item per TqInfo, using the tq_wheelitem layout. The base class writes
 * getItemText's ftdate into tv_wheelitem. getItem then puts the weekday into a second TextView and
 * shows the icon only when flag is "1".
 */
package krt.wid.tour_gz.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.TqInfo;

/**
 * 各种wheel-adapter-天气
 */
public class WeekWheelAdapter extends AbstractWheelTextAdapter {

    private ArrayList<TqInfo> weeks;
    private Context context;
    public WeekWheelAdapter(Context context,ArrayList<TqInfo> weeks) {
        // The 0 given here as the text view id is replaced right after by setItemTextResource,
        // which names the TextView that receives getItemText.
        super(context, R.layout.tq_wheelitem, 0);
        this.weeks = weeks;
        this.context = context;
        setItemTextResource(R.id.tv_wheelitem);
    }
    @Override
    public int getItemsCount() {
        return weeks.size();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_wheelitem);
            // Any other flag hides the icon with INVISIBLE, which keeps its space. Reused views
            // need one of the two states set, so both branches matter. getFlag must not return
            // null.
            if(weeks.get(index).getFlag().equals("1")){
                imageView.setVisibility(View.VISIBLE);
            }
            else {
                imageView.setVisibility(View.INVISIBLE);
            }
        TextView textView = (TextView) view.findViewById(R.id.tv2_wheelitem);
        textView.setText(weeks.get(index).getWeekday());
        return view;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return weeks.get(index).getFtdate();
    }
}
