package krt.wid.tour_gz.activity.tool;

import android.view.View;

import java.util.ArrayList;

import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.bean.TicketItem;
import krt.wid.tour_gz.socket.RequestBuilder;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class StrategyTicketSubmitListener
  implements View.OnClickListener
{
  final StrategyTicketActivity activity;
  
  StrategyTicketSubmitListener(StrategyTicketActivity paramStrategyTicketActivity)
  {
    this.activity = paramStrategyTicketActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (!ClickThrottle.isFastClick())
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("user_id", activity.app.getUserInfo().getId());
      localJSONObject.put("name", activity.app.getUserInfo().getName());
      localJSONObject.put("phone", activity.app.getUserInfo().getUserName());
      activity.ticketSummary = new JSONArray();
      for (int i = 0; i < activity.ticketGroups.size(); i++)
      {
        ArrayList localArrayList = (ArrayList)activity.ticketGroups.get(i);
        for (int j = 0; j < localArrayList.size(); j++)
        {
          TicketItem localTicketItem = (TicketItem)localArrayList.get(j);
          if (localTicketItem.getNum() > 0)
          {
            JSONObject localJSONObject2 = new JSONObject();
            localJSONObject2.put("price", localTicketItem.getPrice());
            localJSONObject2.put("mpNum", localTicketItem.getNum());
            localJSONObject2.put("name", localTicketItem.getType());
            localJSONObject2.put("goods_id", localTicketItem.getId());
            localJSONObject2.put("goods_table", localTicketItem.getGoods_table());
            activity.ticketSummary.add(localJSONObject2);
          }
        }
      }
      activity.confirmDialog.dismiss();
      try
      {
        StringBuilder localStringBuilder = new StringBuilder(String.valueOf(activity.totalPrice));
        String str1 = localStringBuilder.toString();
        String str2 = RequestBuilder.buildOrderRequest(str1, localJSONObject, activity.ticketSummary, "", "", activity.title, "门票", "");
        String str5 = "正在提交订单";
        long l = 10000L;
        activity.sendRequest(str2, str5, l);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        activity.showToast("订单提交失败,请重试");
      }
    }
  }
}
