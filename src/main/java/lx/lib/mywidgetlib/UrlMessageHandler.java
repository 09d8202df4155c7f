/*
 * Handler that opens the URL carried by a what-0 message through MyWeb.openUrl. Other codes are
 * ignored.
 */
package lx.lib.mywidgetlib;

import android.os.Handler;
import android.os.Message;

class UrlMessageHandler extends Handler {
	
	final MyWeb web;
	
	UrlMessageHandler(MyWeb web) {
		super();
		this.web = web;
	}

	public void handleMessage(Message msg){
		switch(msg.what){
		case 0:
			web.openUrl(msg.obj.toString());
			break;
		}
	}
}
