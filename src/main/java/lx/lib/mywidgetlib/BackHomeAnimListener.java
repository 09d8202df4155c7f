/*
 * Animation callbacks for going back to the first page. On start they report loading state 1 and
 * remove the views between the current page and the last. On end they remove the last view and
 * rebuild webViews.
 */
package lx.lib.mywidgetlib;

import android.view.animation.Animation;

class BackHomeAnimListener implements Animation.AnimationListener{

	final MyWeb web;

	BackHomeAnimListener(MyWeb web) {
		super();
		this.web = web;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if(web.stateListener != null){
			web.stateListener.onLoadingState(1);
		}
		// This is true only when a view lies strictly between pageIndex and the last view. For
		// example, length 5 and pageIndex 1 give 2, so indices 2 and 3 are removed.
		if(web.webViews.length-1 - web.pageIndex - 1 > 0){
			for(int i = web.pageIndex + 1; i < web.webViews.length - 1; i++){
				web.removeView(web.webViews[i]);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		web.removeView(web.webViews[web.webViews.length-1]);

		web.webViews = web.getActiveViews();
		
		// If the first view already shows mailUrl, it reloads only when a refresh is pending.
		// Otherwise it navigates to mailUrl.
		if(web.webViews[0].getUrl().contains(web.mailUrl)){
			if(web.refreshDelay == 1){
				web.reload();
				web.refreshDelay = 0;
			}
		}else{
			web.loadUrl(web.mailUrl);
		}
	}
	
}
