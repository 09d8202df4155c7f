/*
 * Submits a ticket order from the spot detail screen when the confirm button is pressed. It packs
 * the logged-in user's id, name and login name into one JSON object. It collects every ticket with
 * a count above zero into activity.jsonTickets, closes the confirm dialog and sends the order
 * request through the activity.
 */
package krt.wid.tour_gz.activity.info;

import android.view.View;

import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.bean.TicketItem;
import krt.wid.tour_gz.socket.RequestBuilder;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class SpotInfoTicketSubmitListener implements View.OnClickListener {

    final SpotInfoActivity activity;

    SpotInfoTicketSubmitListener(SpotInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the throttle window are dropped, so a double tap sends one order.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        JSONObject user = new JSONObject();
        user.put("user_id", activity.app.getUserInfo().getId());
        user.put("name", activity.app.getUserInfo().getName());
        user.put("phone", activity.app.getUserInfo().getUserName());
        // jsonTickets is replaced rather than appended to, so a second submit starts from an empty
        // array; tickets with a zero count are left out.
        activity.jsonTickets = new JSONArray();
        for (int i = 0; i < activity.tickets.size(); i++) {
            TicketItem gi = activity.tickets.get(i);
            if (gi.getNum() > 0) {
                JSONObject json = new JSONObject();
                json.put("price", gi.getPrice());
                json.put("mpNum", gi.getNum());
                json.put("name", gi.getType());
                json.put("goods_id", gi.getId());
                json.put("goods_table", gi.getGoods_table());
                activity.jsonTickets.add(json);
            }
        }
        activity.orderConfirmDialog.dismiss();
        try {
            activity.sendRequest(RequestBuilder.buildOrderRequest(activity.totalPrice
                            .toString(), user, activity.jsonTickets, "",
                    "", activity.spotInfo.getJdname(), "门票", activity.spotInfo.getJdid()), "正在提交订单",
                    10000);
        } catch (Exception e) {
            // Any exception while building or sending leaves the dialog closed and only shows a
            // retry toast.
            e.printStackTrace();
            activity.showToast("订单提交失败,请重试");
        }
    }
}
