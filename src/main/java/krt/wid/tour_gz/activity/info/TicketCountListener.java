/*
 * Keeps SpotInfoActivity's ticket counts and running total in step as the user taps minus, plus or
 * info on a ticket row. Each accepted change adjusts totalPrice by that ticket's price, shows the
 * new total with a "¥" prefix, updates the ticket's count and refreshes the adapter so the row
 * shows it.
 */
package krt.wid.tour_gz.activity.info;

import java.math.BigDecimal;

import krt.wid.tour_gz.adpter.TicketAdapter;

class TicketCountListener implements TicketAdapter.TicketActionListener {
    final SpotInfoActivity activity;

    @Override
    public void onMinus(int position) {
        // Runs only while the count is above zero, so a count never goes negative. Example: a
        // total of 51.0 and a price of "25.5" give 25.5, shown as "¥25.5".
        if (activity.tickets.get(position).getNum() > 0) {
            activity.totalPrice = activity.totalPrice.subtract(new BigDecimal(
                    activity.tickets.get(position).getPrice()));
            activity.zj_tv.setText("¥" + activity.totalPrice.toString());
            activity.tickets.get(position).setNum(
                    activity.tickets.get(position).getNum() - 1);
            activity.ticketAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onInfo(int position) {
        // Only a non-empty remark is shown, through the activity's loading dialog.
        if (!activity.tickets.get(position).getRemark().equals("")) {
            activity.showLoadingDialog(activity.tickets.get(position).getRemark());
        }
    }

    TicketCountListener(SpotInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdd(int position) {
        // The upper bound is the ticket's sl string parsed as an integer. Prices are parsed as
        // BigDecimal so sums stay exact: starting from 0, two taps on a "25.5" ticket give 51.0.
        if (activity.tickets.get(position).getNum() < Integer
                .valueOf(activity.tickets.get(position).getSl())) {
            activity.totalPrice = activity.totalPrice.add(new BigDecimal(
                    activity.tickets.get(position).getPrice()));
            activity.zj_tv.setText("¥" + activity.totalPrice.toString());
            activity.tickets.get(position).setNum(
                    activity.tickets.get(position).getNum() + 1);
            activity.ticketAdapter.notifyDataSetChanged();
        }
    }

}
