/*
 * Broadcast receiver that shows a toast for the success or failure of a sent SMS, chosen by the
 * broadcast's result code. It does not unregister itself.
 */
package lx.lib.mywidgetlib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

/**
 * Sms已发送广播监听
 */
class SmsSentReceiver extends BroadcastReceiver{

	final MyWeb web;
	
	SmsSentReceiver(MyWeb web) {
		super();
		this.web = web;
	}
	
	@Override
	public void onReceive(Context _context, Intent _intent) {
		// The sender's result code decides the toast: RESULT_OK shows success, the four listed
		// SmsManager errors show failure, and any other code shows nothing.
		switch (getResultCode()) {
        case Activity.RESULT_OK:
                // The cast requires the receiving context to be a ContextWrapper.
                Toast.makeText(((ContextWrapper) _context).getBaseContext(), "短信发送成功！",
                        Toast.LENGTH_SHORT).show();
                break;
        case SmsManager.RESULT_ERROR_NULL_PDU:
        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
        case SmsManager.RESULT_ERROR_RADIO_OFF:
        case SmsManager.RESULT_ERROR_NO_SERVICE:
                Toast.makeText(((ContextWrapper) _context).getBaseContext(), "短信发送失败！",
                        Toast.LENGTH_SHORT).show();
                break;
        default:
        	break;
		}
	}

}
