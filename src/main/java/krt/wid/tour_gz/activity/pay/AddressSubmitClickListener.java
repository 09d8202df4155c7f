/*
 * Runs when the order confirmation dialog is confirmed: it stores the contact details for next
 * time, writes the form into the activity's orderJson, sends the mall order request and then
 * closes the dialog.
 */
package krt.wid.tour_gz.activity.pay;

import android.view.View;

import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.socket.RequestBuilder;

class AddressSubmitClickListener implements View.OnClickListener {
    final AddressActivity activity;

    AddressSubmitClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (!ClickThrottle.isFastClick()) {
            activity.dataHelper.saveAddressInfo(this.activity.addressEdit.getText().toString(), this.activity.nameEdit.getText().toString(), this.activity.phoneEdit.getText().toString());
            this.activity.orderJson.put("order_user", this.activity.nameEdit.getText().toString());
            this.activity.orderJson.put("order_phone", this.activity.phoneEdit.getText().toString());
            // County and detail address are joined with no separator, so "County A" and "12 Road"
            // become "County A12 Road".
            this.activity.orderJson.put("order_address", new StringBuilder(String.valueOf(this.activity.countyEdit.getText().toString())).append(this.activity.addressEdit.getText().toString()).toString());
            this.activity.orderJson.put("order_postcode", "");
            this.activity.orderJson.put("remark", this.activity.remarkEdit.getText().toString());
            try {
                activity.sendRequest(RequestBuilder.buildMallOrderRequest(this.activity.orderJson), "正在提交订单", 10000);
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.showToast("订单提交失败,请重试");
            }
            // The dialog is dismissed whether the request was sent or failed to build.
            this.activity.confirmDialog.dismiss();
        }
    }
}
