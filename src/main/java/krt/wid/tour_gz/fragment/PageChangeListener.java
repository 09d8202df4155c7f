/*
 * Keeps a BannerFragment's currentIndex equal to the ViewPager page last selected. The scroll
 * callbacks do nothing.
 */
package krt.wid.tour_gz.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final BannerFragment fragment;

	PageChangeListener(BannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		fragment.currentIndex = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
