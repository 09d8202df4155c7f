/*
 * Chrome client that shows full-screen custom views, such as video, as an extra child of the
 * MyWeb. It keeps that view and its callback in overlayView and customViewCallback so that
 * onHideCustomView can undo it. It reports custom view state 0 on show and 1 on hide, and grows
 * the app cache quota when it fills.
 */
package lx.lib.mywidgetlib;

import android.graphics.Color;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;

class ChromeClient extends WebChromeClient {

	final MyWeb web;
	
	ChromeClient(MyWeb web) {
		super();
		this.web = web;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissionsCallback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	@Override
	public void onHideCustomView() {
		if (web.overlayView != null) {
			web.showVideo = false;
			web.removeView(web.overlayView);
			web.overlayView = null;
			if(web.stateListener != null){
				web.stateListener.onCustomViewState(1);
			}
			// The overlay is removed and the MyWeb is notified before the callback tells the
			// engine that the view is gone.
			web.customViewCallback.onCustomViewHidden();
		}
	}

	@Override
	public void onReachedMaxAppCacheSize(long spaceNeeded,long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		// Grants twice the space asked for. For example, a request needing 5 MB sets the quota to
		// 10 MB.
		quotaUpdater.updateQuota(spaceNeeded * 2);
	}

	@Override
	public void onShowCustomView(View view,IX5WebChromeClient.CustomViewCallback callback) {
		// Only one overlay is kept. A second request is refused at once through its own callback,
		// and the existing overlay stays in place.
		if (web.overlayView != null) {
			web.showVideo = false;
			callback.onCustomViewHidden();
			if(web.stateListener != null){
				web.stateListener.onCustomViewState(1);
			}
			return;
		}
		web.showVideo = true;
		if(web.stateListener != null){
			web.stateListener.onCustomViewState(0);
		}
		view.setBackgroundColor(Color.BLACK);
		web.addView(view);

		web.overlayView = view;
		web.customViewCallback = callback;
	}

}
