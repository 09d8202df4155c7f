/*
 * When the animation ends, reloads the page before pageIndex if a refresh is pending, then clears
 * the flag.
 */
package lx.lib.mywidgetlib;

import android.view.animation.Animation;

class InAnimListener implements Animation.AnimationListener{

	final MyWeb web;
	
	InAnimListener(MyWeb web) {
		super();
		this.web = web;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(web.refreshDelay == 1){
			// pageIndex must be at least 1 here, or the index is negative.
			web.webViews[web.pageIndex-1].reload();
			web.refreshDelay = 0;
		}
	}

}
