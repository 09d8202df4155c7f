/*
 * Confirms receipt of the OrderInfoActivity's order. On a click that is not throttled, it closes
 * the confirm dialog and sends a confirm-receipt request built from the logged-in user name and
 * the order code, with a 10-second timeout.
 */
package krt.wid.tour_gz.activity.info;

import android.view.View;

import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.socket.RequestBuilder;

// 确定提交订单
class OrderConfirmListener implements View.OnClickListener {
    final OrderInfoActivity activity;

    OrderConfirmListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            // The dialog is closed before the request is built, so on failure it stays closed and
            // only the retry toast appears.
            activity.confirmDialog.dismiss();
            try {
                activity.sendRequest(RequestBuilder.buildConfirmReceiptRequest(
                        activity.app.getUserInfo().getUserName(), activity.order.getOrder_code()),
                        "正在确认",
                        10 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
                activity.showToast("订单提交失败,请重试");
            }
        }

    }
}
