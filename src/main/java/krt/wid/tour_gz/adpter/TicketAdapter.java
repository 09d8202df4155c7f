/*
 * Lists TicketItem rows with the type, the price, a struck-through original price, the remaining
 * count and the chosen number. Each row also has minus, add and info controls. Every bind attaches
 * new click listeners holding the row position. Those listeners read this adapter's
 * package-visible listener and pass the position to onMinus, onAdd or onInfo. Counts are never
 * changed here; the owner updates items and refreshes the list.
 */
package krt.wid.tour_gz.adpter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.TicketItem;

/**
 * 门票预订adapter
 */
public class TicketAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TicketItem> items;
    /**
     * Package-visible so the separate click listener classes can reach it. It may be null, which
     * each of them checks.
     */
    TicketActionListener listener;

    public interface TicketActionListener {
        void onMinus(int position);

        void onInfo(int position);

        void onAdd(int position);
    }

    public TicketAdapter(Context context, ArrayList<TicketItem> items, TicketActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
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
        // The same id for every row.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View view;
        // Rows are reused through the holder in the tag; new rows are inflated with a null parent.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ticket2_lvitem, null);
            vh = new ViewHolder();
            vh.type = (TextView) view.findViewById(R.id.type_tv_tklvlist);
            vh.price = (TextView) view.findViewById(R.id.price_tv_tklvlist);
            vh.initPrice = (TextView) view.findViewById(R.id.initprice_tv_tklvlist);
            vh.notice = (TextView) view.findViewById(R.id.notice_tv_tklvlist);
            vh.info = (TextView) view.findViewById(R.id.info_tv_tklvlist);
            vh.num = (TextView) view.findViewById(R.id.num_tv_tklvlist);
            vh.minusButton = (Button) view.findViewById(R.id.min_btn_tklvlist);
            vh.addButton = (Button) view.findViewById(R.id.add_btn_tklvlist);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }

        TicketItem item = items.get(position);
        vh.type.setText(item.getType());
        vh.price.setText("¥" + item.getPrice());
        vh.initPrice.setText("¥" + item.getInitPrice());
        vh.initPrice.getPaint().setFlags(vh.initPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Shows the remaining quantity; for example, sl 5 gives "剩余数量5张" (5 tickets left).
        vh.notice.setText("剩余数量" + item.getSl() + "张");
        // Appending "" makes the value a String, so setText shows it as text instead of treating
        // it as a resource id.
        vh.num.setText(item.getNum() + "");

        // New listeners are made on each bind so a recycled row's controls report its current
        // position, not an earlier one.
        vh.addButton.setOnClickListener(new TicketAddListener(this, position));
        vh.minusButton.setOnClickListener(new TicketMinusListener(this, position));
        vh.info.setOnClickListener(new TicketInfoListener(this, position));

        return view;

    }

    private class ViewHolder {
        public TextView type;
        public TextView price;
        public TextView initPrice;
        public TextView notice;
        public TextView info;
        public TextView num;
        public Button addButton;
        public Button minusButton;
    }

}
