/*
 * ListView that reports the full height of its rows instead of the height offered by its parent,
 * for use inside a scrolling container.
 */
package lx.lib.mywidgetlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SListView extends ListView {

	public SListView(Context context ) {
		super(context);
	}
	
	public SListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The very large AT_MOST bound lets the list measure every row and size itself to their
		// total height.
		heightMeasureSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
