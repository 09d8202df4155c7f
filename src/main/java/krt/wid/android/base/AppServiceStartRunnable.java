/*
 * Background task that opens the ConnectionManager connection; any exception from connect is
 * caught and dropped, so application startup carries on.
 */
package krt.wid.android.base;

import krt.wid.tour_gz.socket.ConnectionManager;

class AppServiceStartRunnable implements Runnable{
	
	final MApplication application;
	AppServiceStartRunnable(MApplication application){
		this.application = application;
	}
	
	@Override
	public void run(){
		try {
			ConnectionManager.getInstance().connect();
		} catch (Exception e) {
			
		}
	}

}
