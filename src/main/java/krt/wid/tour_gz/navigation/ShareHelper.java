/*
 * Builds a WeChat share dialog whose two buttons share one request: one sends it to a friend chat
 * and the other to the timeline. shareWebpage fills a SendMessageToWX.Req with a webpage object, a
 * title, a description and a thumbnail, and show displays the dialog. The tapped button's listener
 * then sets the scene, sends the request and dismisses the dialog. request stays null until
 * shareWebpage runs, so that call has to come before a tap.
 */
package krt.wid.tour_gz.navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import krt.wid.tour_gz.R;

public class ShareHelper {

	private String[] shareLabels = new String[] { "分享给微信好友", "分享到朋友圈" };
	private Context context;
	// 分享到时间轴：WXSceneTimeline，分享给好友WXSceneSession
	IWXAPI api;
	/**
	 * Index 0 is the friend chat scene and index 1 the timeline; FriendShareClickListener and
	 * TimelineShareClickListener read them in that order.
	 */
	int[] scenes = new int[] { SendMessageToWX.WXSceneSession, SendMessageToWX.WXSceneTimeline };
	SendMessageToWX.Req request;
	AlertDialog dialog;

	public ShareHelper(Context context) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(this.context, "YOUR_WX_APP_ID");

		View dialogView = LayoutInflater.from(this.context).inflate(
				R.layout.wx_share, null);

		Button wxBt = (Button) dialogView.findViewById(R.id.hy_bt_wxshare);
		wxBt.setOnClickListener(new FriendShareClickListener(this));
		wxBt = (Button) dialogView.findViewById(R.id.pyq_bt_wxshare);
		wxBt.setOnClickListener(new TimelineShareClickListener(this));

		dialog = new AlertDialog.Builder(this.context).create();
		dialog.setView(dialogView, 0, 0, 0, 0);

	}

	public void show() {
		dialog.show();
	}

	public void shareWebpage(String title, String description, String url) {

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ly_share));

		request = new SendMessageToWX.Req();
		// Each request's transaction is its creation time in milliseconds.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = msg;
	}

}
