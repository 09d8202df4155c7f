// Stand-in for the WeChat SDK's SendMessageToWX: a share request (type 2) to a chat or to the timeline.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
	public static final int WXSceneSession = 0, WXSceneTimeline = 1;

	public static class Req extends BaseReq {
		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return 2;
		}
	}
}
