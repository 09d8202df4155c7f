/*
 * Submits a route-tour order from RouteOrderActivity's confirm dialog. It builds a user object
 * from the logged-in user's id and the typed name and phone. It also builds an item array with an
 * adult entry and a child entry for each count above zero, priced from currentTq. The dialog
 * closes before the request is built. RequestBuilder's order string is then sent with a progress
 * message and 10000L. Any exception while building or sending shows a retry toast.
 */
package krt.wid.tour_gz.activity.tool;

import android.view.View;

import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.socket.RequestBuilder;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class RouteOrderSubmitListener
  implements View.OnClickListener
{
  final RouteOrderActivity activity;
  
  RouteOrderSubmitListener(RouteOrderActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (!ClickThrottle.isFastClick())
    {
      JSONObject userInfo = new JSONObject();
      userInfo.put("user_id", this.activity.app.getUserInfo().getId());
      userInfo.put("name", this.activity.nameEdit.getText().toString());
      userInfo.put("phone", this.activity.phoneEdit.getText().toString());
      JSONArray items = new JSONArray();
      // With adultCount 2 and childCount 0 the array holds one item with mpNum 2; with both counts
      // at zero it is empty and still sent.
      if (this.activity.adultCount > 0)
      {
        JSONObject item = new JSONObject();
        item.put("price", this.activity.currentTq.getPrice1());
        item.put("mpNum", this.activity.adultCount);
        item.put("name", "成人票");
        item.put("goods_id", this.activity.currentTq.getId1());
        item.put("goods_table", this.activity.currentTq.getGoods_table1());
        items.add(item);
      }
      if (this.activity.childCount > 0)
      {
        JSONObject item = new JSONObject();
        item.put("price", this.activity.currentTq.getPrice2());
        item.put("mpNum", this.activity.childCount);
        item.put("name", "儿童票");
        item.put("goods_id", this.activity.currentTq.getId2());
        item.put("goods_table", this.activity.currentTq.getGoods_table2());
        items.add(item);
      }
      this.activity.confirmDialog.dismiss();
      try
      {
        String request = RequestBuilder.buildOrderRequest(this.activity.totalPrice.toString(), userInfo, items,
            this.activity.remarkEdit.getText().toString(), this.activity.idCardEdit.getText().toString(),
            this.activity.tqName, "旅游线路", this.activity.currentTq.getId());
        this.activity.sendRequest(request, "正在提交订单", 10000L);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.activity.showToast("订单提交失败,请重试");
      }
    }
  }
}
