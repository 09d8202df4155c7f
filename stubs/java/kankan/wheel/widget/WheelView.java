// Stand-in for android-wheel's WheelView: a FrameLayout showing the adapter's view of the current item (0 after
// setViewAdapter). There is no scrolling: setCurrentItem stands for the user scrolling to an item and tells the
// scrolling listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends FrameLayout {
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private AbstractWheelTextAdapter adapter;
	private int currentItem;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVisibleItems(int count) {
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void setWheelForeground(int resource) {
	}

	public void setShadowColor(int start, int middle, int end) {
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		showCurrentItem();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * android-wheel itself skips an out-of-range index and tells changing, not scrolling,
	 * listeners.
	 */
	public void setCurrentItem(int index) {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
		currentItem = index;
		showCurrentItem();
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	private void showCurrentItem() {
		removeAllViews();
		if (adapter != null && currentItem < adapter.getItemsCount()) {
			addView(adapter.getItem(currentItem, null, this));
		}
	}
}
