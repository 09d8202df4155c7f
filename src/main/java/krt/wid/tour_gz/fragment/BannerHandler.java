/*
 * Steps a banner pager forward one page on each message and posts the next message after
 * intervalMs, so it keeps looping. After the last entry of infos, the index wraps to 0.
 */
package krt.wid.tour_gz.fragment;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {

	BannerHandler(BannerFragment fragment){
		this.fragment=fragment;
	}
	
	final BannerFragment fragment;
	@Override
	public void handleMessage(Message msg) {
		if(fragment.currentIndex < fragment.infos.size()-1) {
			fragment.currentIndex++;
		}else {
		    fragment.currentIndex = 0;
		} 
		fragment.pager.setCurrentItem(fragment.currentIndex);
		fragment.handler.sendEmptyMessageDelayed(0, fragment.intervalMs);
	}
	
}
