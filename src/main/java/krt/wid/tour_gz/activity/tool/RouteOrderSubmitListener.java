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
  
  RouteOrderSubmitListener(RouteOrderActivity paramRouteOrderActivity)
  {
    this.activity = paramRouteOrderActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (!ClickThrottle.isFastClick())
    {
      JSONObject localJSONObject1 = new JSONObject();
      localJSONObject1.put("user_id", this.activity.app.getUserInfo().getId());
      localJSONObject1.put("name", this.activity.nameEdit.getText().toString());
      localJSONObject1.put("phone", this.activity.phoneEdit.getText().toString());
      JSONArray localJSONArray = new JSONArray();
      if (this.activity.adultCount > 0)
      {
        JSONObject localJSONObject3 = new JSONObject();
        localJSONObject3.put("price", this.activity.currentTq.getPrice1());
        localJSONObject3.put("mpNum", this.activity.adultCount);
        localJSONObject3.put("name", "成人票");
        localJSONObject3.put("goods_id", this.activity.currentTq.getId1());
        localJSONObject3.put("goods_table", this.activity.currentTq.getGoods_table1());
        localJSONArray.add(localJSONObject3);
      }
      if (this.activity.childCount > 0)
      {
        JSONObject localJSONObject3 = new JSONObject();
        localJSONObject3.put("price", this.activity.currentTq.getPrice2());
        localJSONObject3.put("mpNum", this.activity.childCount);
        localJSONObject3.put("name", "儿童票");
        localJSONObject3.put("goods_id", this.activity.currentTq.getId2());
        localJSONObject3.put("goods_table", this.activity.currentTq.getGoods_table2());
        localJSONArray.add(localJSONObject3);
      }
      this.activity.confirmDialog.dismiss();
      try
      {
        String str4 = this.activity.totalPrice.toString();
        String str5 = this.activity.remarkEdit.getText().toString();
        String str6 = this.activity.idCardEdit.getText().toString();
        String str7 = this.activity.tqName;
        String str8 = "旅游线路";
        String str9 = this.activity.currentTq.getId();
        String str10 = RequestBuilder.buildOrderRequest(str4, localJSONObject1, localJSONArray, str5, str6, str7, str8, str9);
        String str11 = "正在提交订单";
        long l = 10000L;
        this.activity.sendRequest(str10, str11, l);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        this.activity.showToast("订单提交失败,请重试");
      }
    }
  }
}
