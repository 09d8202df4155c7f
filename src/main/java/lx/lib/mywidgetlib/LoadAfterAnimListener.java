/*
 * Animation callbacks for a page transition that ends in loading a stored URL. Start reports
 * loading and trims the views after the current page. End destroys the last view, rebuilds
 * webViews, loads the URL if refreshDelay is 1, and reports animation finished.
 */
package lx.lib.mywidgetlib;

import android.view.animation.Animation;

class LoadAfterAnimListener implements Animation.AnimationListener{
	
	final MyWeb web;
	private final String url;
	
	LoadAfterAnimListener(MyWeb web,String url) {
		super();
		this.web = web;
		this.url = url;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		if(web.stateListener != null) {
			web.stateListener.onLoadingState(1);
		}
		// Removes views strictly between pageIndex and the last view. The last view stays until
		// onAnimationEnd destroys it.
		if(web.webViews.length - 1 - web.pageIndex - 1 > 0) {
			for(int i = web.pageIndex + 1; i < web.webViews.length - 1; i++) {
				web.removeView(web.webViews[i]);
			}
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		web.destroyWebView(web.webViews[web.webViews.length-1]);
		
		web.webViews = web.getActiveViews();
		
		if(web.refreshDelay == 1) {
			web.loadUrl(url);
			web.refreshDelay = 0;
		}
		
		if(web.stateListener != null) {
			web.stateListener.onAnimationFinished(1);
		}
	}
}
