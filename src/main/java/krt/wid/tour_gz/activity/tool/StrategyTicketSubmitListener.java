/*
 * Submits a ticket order from StrategyTicketActivity's confirm dialog. User id, name and phone
 * come from the logged-in user, with phone taken from getUserName. activity.ticketSummary is
 * rebuilt with one item per ticket whose count is above zero, across every group. The dialog
 * closes before the order string is built and sent with a progress message. A thrown exception
 * shows a retry toast.
 */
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
  
  StrategyTicketSubmitListener(StrategyTicketActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (!ClickThrottle.isFastClick())
    {
      JSONObject userInfo = new JSONObject();
      userInfo.put("user_id", activity.app.getUserInfo().getId());
      userInfo.put("name", activity.app.getUserInfo().getName());
      userInfo.put("phone", activity.app.getUserInfo().getUserName());
      // A new array on each click keeps a resubmit from carrying items from an earlier attempt.
      activity.ticketSummary = new JSONArray();
      for (int i = 0; i < activity.ticketGroups.size(); i++)
      {
        ArrayList<TicketItem> tickets = activity.ticketGroups.get(i);
        for (int j = 0; j < tickets.size(); j++)
        {
          TicketItem ticket = tickets.get(j);
          // Groups [[A num 2, B num 0], [C num 1]] yield items for A and C only.
          if (ticket.getNum() > 0)
          {
            JSONObject item = new JSONObject();
            item.put("price", ticket.getPrice());
            item.put("mpNum", ticket.getNum());
            item.put("name", ticket.getType());
            item.put("goods_id", ticket.getId());
            item.put("goods_table", ticket.getGoods_table());
            activity.ticketSummary.add(item);
          }
        }
      }
      activity.confirmDialog.dismiss();
      try
      {
        String request = RequestBuilder.buildOrderRequest(String.valueOf(activity.totalPrice), userInfo, activity.ticketSummary, "", "", activity.title, "门票", "");
        activity.sendRequest(request, "正在提交订单", 10000L);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        activity.showToast("订单提交失败,请重试");
      }
    }
  }
}
