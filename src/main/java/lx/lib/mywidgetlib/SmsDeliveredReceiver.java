/*
 * Broadcast receiver that shows a toast once the recipient has received an SMS, then unregisters
 * itself so that it fires only once.
 */
package lx.lib.mywidgetlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.Toast;

/**
 * Sms接收方已接收广播监听
 */
class SmsDeliveredReceiver extends BroadcastReceiver{

	final MyWeb web;
	
	SmsDeliveredReceiver(MyWeb web) {
		super();
		this.web = web;
	}
	
	@Override
	public void onReceive(Context _context, Intent _intent) {
		Toast.makeText(((ContextWrapper) _context).getBaseContext(), "对方已成功接收短信！",
                Toast.LENGTH_SHORT).show();
		// Unregistering here requires the receiver to have been registered on this same context.
		_context.unregisterReceiver(this);
	}

}
