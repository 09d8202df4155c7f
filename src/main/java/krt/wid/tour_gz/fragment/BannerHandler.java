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
		if(fragment.currentItem < fragment.banners.size()-1) {
			fragment.currentItem++;
		}else {
		    fragment.currentItem = 0;
		} 
		fragment.viewPager.setCurrentItem(fragment.currentItem);
		fragment.handler.sendEmptyMessageDelayed(0, fragment.interval);
	}
	
}
