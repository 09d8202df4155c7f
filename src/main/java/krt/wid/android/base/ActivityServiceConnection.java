/*
 * Connects a BaseActivity to JsonService: on connect it takes the service from the local binder,
 * routes the service's messages to the activity's messageHandler, logs the link and calls
 * ensureInitialized. Disconnection leaves jsonService as it was.
 */
package krt.wid.android.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import krt.wid.tour_gz.service.JsonService;

class ActivityServiceConnection implements ServiceConnection {

	final BaseActivity activity;

	ActivityServiceConnection(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.activity.jsonService = ((JsonService.LocalBinder) service).getService();
		this.activity.jsonService
				.setHandler(this.activity.messageHandler);
		this.activity.logger.log("BaseActivity-->ServiceLink()");
		this.activity.ensureInitialized();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

}
