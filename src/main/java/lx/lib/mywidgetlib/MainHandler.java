/*
 * Main-thread receiver for the verdict posted by UrlLoader. A what of 1 means unreachable and 2
 * means no network; any other value loads msg.obj into the current page.
 */
package lx.lib.mywidgetlib;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler{
	final MyWeb web;

	MainHandler(MyWeb web) {
		super();
		this.web = web;
	}

	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		if(msg.what == 1){
			if(web.stateListener != null){
				web.stateListener.onLoadError(1);
			}
		}else if(msg.what == 2){
			if(web.stateListener!=null){
				web.stateListener.onLoadError(2);
				web.stateListener.onLoadingState(1);
			}
		}else{
			web.webViews[web.pageIndex].loadUrl(msg.obj.toString());
			// With a non-empty currentUrl the progress dialog is shown; otherwise loading state 0
			// is reported instead.
			if(!web.currentUrl.equals("")){
				web.progressDialog.show();
			}else {
				if(web.stateListener != null){
					web.stateListener.onLoadingState(0);
				}
			}
		}
	}
}
