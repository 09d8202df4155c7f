/*
 * Background check run before loading. It decides whether MyWeb can load its url and posts the
 * verdict to mainHandler as what 0 (load), 1 (unreachable) or 2 (no network).
 */
package lx.lib.mywidgetlib;

import android.os.Message;

class UrlLoader implements Runnable{
	final MyWeb web;
	
	UrlLoader(MyWeb web) {
		super();
		this.web = web;
	}

	@Override
	public void run() {
		Message m = new Message();
		if(!web.isNetworkConnected()){
			m.what = 2;
		}else {
			// A null url falls back to mailUrl. Asset URLs and a false checkUrl skip the
			// reachability probe.
			if(web.url==null){
				web.url=web.mailUrl;
			}
			if(web.url.contains("file:///android_asset")){
				m.what = 0;
			}else{
				if(web.checkUrl){
					if(web.isUrlReachable(web.url)){
						m.what = 0;
					}else{
						m.what = 1;
					}
				}else{
					m.what = 0;
				}
			}
			m.obj=web.url;
		}
		web.mainHandler.sendMessage(m);
	}
	
}
