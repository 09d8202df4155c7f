/*
 * ViewPager whose swiping is off by default. Both touch handlers return false without calling
 * ViewPager unless setMscroll(true) has been called, while setCurrentItem still changes pages from
 * code.
 */
package lx.lib.mywidgetlib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

	private boolean pagingEnabled=false;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (pagingEnabled) {
			return super.onInterceptTouchEvent(event);
		}
		// Not intercepting leaves touches to the child pages.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (pagingEnabled) {
			return super.onTouchEvent(event);
		}
		// Returning false reports the touch as unhandled, so the page does not move.
		return false;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	public void setMscroll(boolean scroll) {
		this.pagingEnabled = scroll;
	}
};
